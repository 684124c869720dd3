package ir.lanrizo.stocktakenovin.ViewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import utils.ConnStatus;

public class ConnStatusVM extends ViewModel {
    private MutableLiveData<ConnStatus> _connStatus;

    /**
     * Created on first use by either the getter or the setter, so observers and writers always
     * share one instance.
     */
    public LiveData<ConnStatus> getConnStatus() {
        if (_connStatus == null)
            _connStatus = new MutableLiveData<>();
        return _connStatus;
    }

    public void setConnStatus(ConnStatus value) {
        if (_connStatus == null)
            _connStatus = new MutableLiveData<>();
        _connStatus.i(value);
    }
}
