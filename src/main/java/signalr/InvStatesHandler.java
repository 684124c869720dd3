package signalr;

import ir.lanrizo.stocktakenovin.Services.SRWorker;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;

import com.github.signalr4j.client.hubs.SubscriptionHandler1;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/*
 * Builds an empty EnumSet for the parameterized type and, as a hub subscription
 * handler, replaces SRWorker's status list with the received payload.
 */
public final class InvStatesHandler implements SubscriptionHandler1<Object> {

    /**
     * Expected to be a parameterized EnumSet type such as EnumSet<Foo>.
     */
    public final Type listType;

    public InvStatesHandler(Type type) {
        super();
        this.listType = type;
    }

    /**
     * Returns an empty EnumSet; for EnumSet<Foo> this is EnumSet.noneOf(Foo.class). A raw type or
     * a non-class argument, such as a wildcard, throws JsonParseException.
     */
    public Object newEnumSet() {
        final Type type = this.listType;
        if (!(type instanceof ParameterizedType)) {
            throw new JsonParseException("Invalid EnumSet type: " + this.listType.toString());
        }
        final Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class<?>)) {
            throw new JsonParseException("Invalid EnumSet type: " + this.listType.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public void run(Object o) {
        try {
            Gson gson = new Gson();

            ArrayList list;
            // Parsing and the ArrayList cast come before clear(), so a failure here leaves the old
            // statuses untouched.
            list = (ArrayList) gson.fromJson(gson.toJson(o), listType);

            // Clear then addAll replaces the shared list's contents instead of appending. A null
            // list fails in addAll after the clear, which leaves the list empty.
            SRWorker.invStatuses.clear();
            SRWorker.invStatuses.addAll(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
