package signalr;

import com.google.gson.reflect.TypeToken;

import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.util.ArrayList;

/**
 * Adds no members; it only carries the type of the hub's status list for Gson.
 */
public final class InvStatusListType extends TypeToken<ArrayList<SROtcInvStatusResponseModel>> {
}
