// Stand-in server paths of the purchase screens (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

final class PurchaseRoutes {

    /** GS1 group separator, which ends a variable-length field. */
    static final char GS = '\u001d';

    private PurchaseRoutes() {
    }

    static void register(StubServer server) {
        server.route("api/v1/buyFactor/getProducerLookup", call -> producerLookup(server, call));
        server.route("api/v1/buyFactor/ParseBarcode", call -> parseBarcode(call.query.get("barcode")));
    }

    /** Providers whose name or code holds the typed text, as {PeopleId, LastName, Code}. */
    static Object producerLookup(StubServer server, StubServer.Call call) {
        String criteria = StubServer.str(call.obj(), "Criteria");
        if (criteria == null || criteria.trim().isEmpty()) {
            return StubServer.answer(1, "عبارت جستجو خالی است", null);
        }
        criteria = criteria.trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            String title = p.get("Title").getAsString();
            String code = p.get("Id").getAsString();
            if (title.contains(criteria) || code.equals(criteria)) {
                JsonObject row = new JsonObject();
                row.add("PeopleId", p.get("Id"));
                row.addProperty("LastName", title);
                row.add("Code", p.get("Id"));
                found.add(row);
            }
        }
        return StubServer.answer(0, found.isEmpty() ? "موردی یافت نشد" : "", found);
    }

    /**
     * Reads a GS1 element string: (01) GTIN, (11) production date, (17) expiry YYMMDD, (10) batch,
     * (21) serial; variable fields end at a group separator or the end. Both the raw form
     * ("01...17...10...") and the printed form ("(01)...(17)...") are read. Expiry comes back as
     * yyyy/MM/dd (day 00 means the month's last day).
     */
    static Object parseBarcode(String barcode) {
        if (barcode == null || barcode.isEmpty()) {
            return StubServer.answer(1, "بارکد خالی است", null);
        }
        String s = barcode.startsWith("]") && barcode.length() > 3 ? barcode.substring(3) : barcode;
        if (s.startsWith("(")) {
            // Printed form: each "(AI)" starts a field, so it stands for a separator.
            s = s.replaceAll("^\\(", "").replaceAll("\\(", String.valueOf(GS)).replace(")", "");
        }
        String batch = null;
        String expiry = null;
        int i = 0;
        while (i < s.length()) {
            if (s.charAt(i) == GS) {
                i++;
                continue;
            }
            if (i + 2 > s.length()) {
                return unreadable();
            }
            String ai = s.substring(i, i + 2);
            i += 2;
            int fixed;
            switch (ai) {
                case "01": case "02": fixed = 14; break;
                case "11": case "13": case "15": case "17": fixed = 6; break;
                case "10": case "21": fixed = -1; break;
                default: return unreadable();
            }
            String value;
            if (fixed > 0) {
                if (i + fixed > s.length()) {
                    return unreadable();
                }
                value = s.substring(i, i + fixed);
                i += fixed;
            } else {
                int end = s.indexOf(GS, i);
                end = end < 0 ? s.length() : end;
                value = s.substring(i, end);
                i = end;
            }
            if (ai.equals("17")) {
                expiry = expiry(value);
                if (expiry == null) {
                    return unreadable();
                }
            } else if (ai.equals("10")) {
                batch = value;
            }
        }
        if (batch == null && expiry == null) {
            return StubServer.answer(1, "سری ساخت و تاریخ انقضا در بارکد نیست", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("BatchNo", batch);
        data.addProperty("ExDate", expiry);
        return StubServer.answer(0, "", data);
    }

    /** YYMMDD as yyyy/MM/dd, or null when it is not a date. */
    static String expiry(String yymmdd) {
        if (!yymmdd.matches("\\d{6}")) {
            return null;
        }
        int year = 2000 + Integer.parseInt(yymmdd.substring(0, 2));
        int month = Integer.parseInt(yymmdd.substring(2, 4));
        int day = Integer.parseInt(yymmdd.substring(4, 6));
        if (month < 1 || month > 12) {
            return null;
        }
        YearMonth ym = YearMonth.of(year, month);
        if (day == 0) {
            day = ym.lengthOfMonth();
        } else if (day > ym.lengthOfMonth()) {
            return null;
        }
        return String.format("%04d/%02d/%02d", year, month, day);
    }

    static Object unreadable() {
        return StubServer.answer(1, "بارکد قابل تفسیر نیست", null);
    }
}
