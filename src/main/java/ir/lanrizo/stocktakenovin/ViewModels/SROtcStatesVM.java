package ir.lanrizo.stocktakenovin.ViewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.util.ArrayList;

public class SROtcStatesVM extends ViewModel {
    private MutableLiveData<ArrayList<SROtcInvStatusResponseModel>> _otcStates;

    /**
     * Lazily created here and in the setter, so a list set before anyone observes still lands in
     * the same LiveData that observers get.
     */
    public LiveData<ArrayList<SROtcInvStatusResponseModel>> getOtcStates() {
        if (_otcStates == null)
            _otcStates = new MutableLiveData<>();
        return _otcStates;
    }

    public void setOtcStates(ArrayList<SROtcInvStatusResponseModel> value) {
        if (_otcStates == null)
            _otcStates = new MutableLiveData<>();
        _otcStates.i(value);
    }
}
