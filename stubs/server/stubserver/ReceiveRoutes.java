// Stand-in server paths of the receive screens (see StubServer): addBuyFactor (receive 1701 and purchase 1703
// vouchers) and GetSettlmentInfo (a sale's receipt by its number).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ReceiveRoutes {

    private ReceiveRoutes() {
    }

    static void register(StubServer server) {
        server.route("api/v1/buyFactor/addBuyFactor", call -> addBuyFactor(server, call));
        server.route("api/v1/saleFactor/GetSettlmentInfo", call -> settlementInfo(server, call));
        seedSales(server);
    }

    /**
     * The receipt number is the sale's SaleMasterId. Finds the sale among those the OTC paths keep (including the
     * seeded ones); a settled sale is refused. Answers its SaleMasterId and Fee.
     */
    static Object settlementInfo(StubServer server, StubServer.Call call) {
        String code = StubServer.str(call.obj(), "RecieptNo");
        long id;
        try {
            id = Long.parseLong(code == null ? "" : code.trim());
        } catch (NumberFormatException e) {
            return StubServer.answer(1, "شماره فیش نامعتبر است", null);
        }
        OtcRoutes.State state = OtcRoutes.STATES.get(server);
        synchronized (state) {
            OtcRoutes.Sale sale = OtcRoutes.sale(state, id);
            if (sale == null) {
                return StubServer.answer(1, "فیش یافت نشد", null);
            }
            if (sale.settled) {
                return StubServer.answer(2, "این فیش قبلا تسویه شده است", null);
            }
            JsonObject info = new JsonObject();
            info.addProperty("SaleMasterId", sale.saleMasterId);
            info.addProperty("Fee", sale.fee);
            return StubServer.answer(0, "", info);
        }
    }

    /** Adds the seeded sales (seed.json "sales") to the sales the OTC paths keep. */
    static void seedSales(StubServer server) {
        OtcRoutes.State state = OtcRoutes.STATES.get(server);
        JsonArray rows = server.data.getAsJsonArray("sales");
        synchronized (state) {
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                OtcRoutes.Sale sale = new OtcRoutes.Sale();
                sale.saleMasterId = num(row, "SaleMasterId");
                sale.voucherNo = (int) num(row, "VoucherNo");
                sale.userId = num(row, "UserId");
                sale.fee = num(row, "Fee");
                sale.settled = row.get("IsSetteled").getAsBoolean();
                sale.printed = row.get("IsPrinted").getAsBoolean();
                state.sales.add(sale);
            }
        }
    }

    /** Checks the voucher type, the provider and each line, then stores the buy voucher and answers its id. */
    static Object addBuyFactor(StubServer server, StubServer.Call call) {
        JsonObject f = call.obj();
        long type = num(f, "VoucherTypeId");
        if (type != 1701 && type != 1703) {
            return StubServer.answer(1, "نوع سند نامعتبر است", null);
        }
        if (find(server.data.getAsJsonArray("providers"), "Id", num(f, "ProducerId")) == null) {
            return StubServer.answer(1, "تامین کننده یافت نشد", null);
        }
        JsonElement details = f.get("Details");
        if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
            return StubServer.answer(1, "سند بدون ردیف است", null);
        }
        int row = 0;
        for (JsonElement e : details.getAsJsonArray()) {
            row++;
            JsonObject d = e.getAsJsonObject();
            if (find(server.data.getAsJsonArray("products"), "ProductId", num(d, "ProductId")) == null) {
                return StubServer.answer(1, "کالای ردیف " + row + " یافت نشد", null);
            }
            if (num(d, "Quantity") <= 0 || d.get("FeeBuy") == null || d.get("FeeBuy").isJsonNull()) {
                return StubServer.answer(1, "تعداد یا فی خرید ردیف " + row + " نامعتبر است", null);
            }
        }
        synchronized (server.data) {
            JsonArray stored = server.data.getAsJsonArray("buyFactors");
            if (stored == null) {
                stored = new JsonArray();
                server.data.add("buyFactors", stored);
            }
            long id = 5001 + stored.size();
            JsonObject voucher = f.deepCopy();
            voucher.addProperty("BuyMasterId", id);
            voucher.addProperty("UserId", num(call.user, "UserId"));
            stored.add(voucher);
            return StubServer.answer(0, "سند " + id + " با موفقیت ثبت شد", id);
        }
    }

    static JsonObject find(JsonArray rows, String key, long value) {
        if (rows != null) {
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, key) == value) {
                    return o;
                }
            }
        }
        return null;
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
