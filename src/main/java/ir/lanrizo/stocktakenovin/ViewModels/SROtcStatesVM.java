/*
 * Mirrors the SignalR worker's shared list of SROtcInvStatusResponseModel items into LiveData. The
 * constructor registers statusesCallback on that list and posts a first copy, every later list
 * change posts a fresh ArrayList copy of the whole list, and onCleared unregisters the callback.
 */
package ir.lanrizo.stocktakenovin.ViewModels;

import androidx.databinding.ObservableList;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ir.lanrizo.stocktakenovin.Services.SRWorker;
import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.util.ArrayList;

public class SROtcStatesVM extends ViewModel {
    private MutableLiveData<ArrayList<SROtcInvStatusResponseModel>> _otcStates;

    // Hands each change of the SignalR worker's status list on as a fresh copy.
    private final ObservableList.OnListChangedCallback<ObservableList<SROtcInvStatusResponseModel>> statusesCallback = new ObservableList.OnListChangedCallback<ObservableList<SROtcInvStatusResponseModel>>() {
        // Every kind of change is handled alike: positions and counts are ignored and the whole
        // list is copied again, so observers get a list that the worker's later insertions,
        // removals or moves do not touch.
        @Override
        public void onChanged(ObservableList<SROtcInvStatusResponseModel> sender) {
            setOtcStates(new ArrayList<>(sender));
        }

        @Override
        public void onItemRangeChanged(ObservableList<SROtcInvStatusResponseModel> sender, int positionStart, int itemCount) {
            setOtcStates(new ArrayList<>(sender));
        }

        @Override
        public void onItemRangeInserted(ObservableList<SROtcInvStatusResponseModel> sender, int positionStart, int itemCount) {
            setOtcStates(new ArrayList<>(sender));
        }

        @Override
        public void onItemRangeMoved(ObservableList<SROtcInvStatusResponseModel> sender, int fromPosition, int toPosition, int itemCount) {
            setOtcStates(new ArrayList<>(sender));
        }

        @Override
        public void onItemRangeRemoved(ObservableList<SROtcInvStatusResponseModel> sender, int positionStart, int itemCount) {
            setOtcStates(new ArrayList<>(sender));
        }
    };

    public SROtcStatesVM() {
        // Registering before the first copy is taken means a change made in between still fires
        // the callback, so no update is lost.
        SRWorker.invStatuses.addOnListChangedCallback(statusesCallback);
        setOtcStates(new ArrayList<>(SRWorker.invStatuses));
    }

    @Override
    protected void onCleared() {
        SRWorker.invStatuses.removeOnListChangedCallback(statusesCallback);
    }

    public LiveData<ArrayList<SROtcInvStatusResponseModel>> getOtcStates() {
        if (_otcStates == null)
            _otcStates = new MutableLiveData<>();
        return _otcStates;
    }

    public void setOtcStates(ArrayList<SROtcInvStatusResponseModel> value) {
        if (_otcStates == null)
            _otcStates = new MutableLiveData<>();
        // postValue may be called from any thread; copies posted before the main thread runs are
        // merged, and only the newest reaches observers.
        _otcStates.postValue(value);
    }
}
