/*
 * Bridges the SignalR worker's connection tracker to LiveData of ConnStatus. The constructor
 * subscribes trackerCallback to the tracker, each change is mapped and posted through
 * setConnStatus, and onCleared unsubscribes; nothing is posted until the tracker first changes, so
 * observers start with no value.
 */
package ir.lanrizo.stocktakenovin.ViewModels;

import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ir.lanrizo.stocktakenovin.Services.SRWorker;
import utils.ConnStatus;

public class ConnStatusVM extends ViewModel {
    private MutableLiveData<ConnStatus> _connStatus;

    // Follows the SignalR worker's tracker: 0 connected, 1 connecting, any other value disconnected.
    private final Observable.OnPropertyChangedCallback trackerCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            int state = SRWorker.getStateTracker().get();
            setConnStatus(state == 0 ? ConnStatus.connected : state == 1 ? ConnStatus.connecting : ConnStatus.disconnected);
        }
    };

    public ConnStatusVM() {
        SRWorker.getStateTracker().addOnPropertyChangedCallback(trackerCallback);
    }

    @Override
    protected void onCleared() {
        // Without this the tracker would keep reaching the cleared ViewModel through the callback
        // and keep posting to it.
        SRWorker.getStateTracker().removeOnPropertyChangedCallback(trackerCallback);
    }

    public LiveData<ConnStatus> getConnStatus() {
        if (_connStatus == null)
            _connStatus = new MutableLiveData<>();
        return _connStatus;
    }

    public void setConnStatus(ConnStatus value) {
        if (_connStatus == null)
            _connStatus = new MutableLiveData<>();
        // postValue works from any thread; values posted before the main thread runs are merged,
        // so observers see only the last.
        _connStatus.postValue(value);
    }
}
