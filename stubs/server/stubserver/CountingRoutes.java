// Stand-in server paths of the counting and transfer screens, and the lookups shared with other areas:
// stores (repositories), units, product search by text and product info (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

final class CountingRoutes {

    /** Days within which a product counted before in the same store is reported back before a new count. */
    static final int STOCK_TAKING_DUE_DAYS = 30;

    private CountingRoutes() {
    }

    static void register(StubServer server) {
        server.route("api/v1/repositoryMaster/getRepositoryLookup",
                call -> StubServer.answer(0, "", server.data.getAsJsonArray("repositories")));
        server.route("api/v1/product/getProductUnitLookup",
                call -> StubServer.answer(0, "", server.data.getAsJsonArray("units")));
        server.route("api/v1/product/getLookupForBuyFactor", call -> productLookup(server, call));
        server.route("api/v1/buyFactor/GetProductInfo", call -> productInfo(server, call));
        // Stored vouchers live in the server's data: countingVouchers and transferVouchers.
        server.data.add("countingVouchers", new JsonArray());
        server.data.add("transferVouchers", new JsonArray());
        server.data.addProperty("nextMasterId", 1);
        server.route("api/v1/repositoryMaster/GetProductsThatHavePreviousCountVoucherInStockTakingDueDays",
                call -> previousCounts(server, call));
        server.route("api/v1/repositoryMaster/addFirstPeriodVoucher", call -> addCounting(server, call));
        server.route("api/v1/repositoryMaster/addTransferVoucher", call -> addTransfer(server, call));
    }

    static synchronized long nextMasterId(StubServer server) {
        long id = server.data.get("nextMasterId").getAsLong();
        server.data.addProperty("nextMasterId", id + 1);
        return id;
    }

    static JsonObject repository(StubServer server, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        for (JsonElement e : server.data.getAsJsonArray("repositories")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == id.getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Day number of a Shamsi "yyyy/M/d" date (Latin or Persian digits), or null when it is not one. */
    static Long shamsiDay(String date) {
        if (date == null) {
            return null;
        }
        String[] f = latinDigits(date.trim()).split("/");
        try {
            int y = Integer.parseInt(f[0]), m = Integer.parseInt(f[1]), d = Integer.parseInt(f[2]);
            if (f.length != 3 || y < 1300 || m < 1 || m > 12 || d < 1 || d > (m <= 6 ? 31 : 30)) {
                return null;
            }
            long jy = y - 979;
            long days = 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4;
            days += m <= 7 ? 31L * (m - 1) : 186 + 30L * (m - 7);
            days += d - 1;
            // 79 days from 1 Farvardin 979 to the Gregorian 1 January 1600.
            return LocalDate.of(1600, 1, 1).toEpochDay() + days + 79;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {RepositoryId, RepositoryMasterId, DetailProductIds}: the stored counts of these products in this store
     *  whose voucher date lies within the due days of today. */
    private static Object previousCounts(StubServer server, StubServer.Call call) {
        JsonObject req = call.obj();
        if (repository(server, req.get("RepositoryId")) == null) {
            return StubServer.answer(1, "انبار یافت نشد", null);
        }
        long repositoryId = req.get("RepositoryId").getAsLong();
        JsonElement masterId = req.get("RepositoryMasterId");
        Set<Long> productIds = new HashSet<>();
        if (req.has("DetailProductIds") && req.get("DetailProductIds").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("DetailProductIds")) {
                productIds.add(e.getAsLong());
            }
        }
        long today = LocalDate.now().toEpochDay();
        JsonArray hits = new JsonArray();
        synchronized (server.data) {
            for (JsonElement v : server.data.getAsJsonArray("countingVouchers")) {
                JsonObject voucher = v.getAsJsonObject();
                Long day = shamsiDay(voucher.get("VoucherDate").getAsString());
                if (voucher.get("RepositoryId").getAsLong() != repositoryId || day == null
                        || Math.abs(today - day) > STOCK_TAKING_DUE_DAYS
                        || masterId != null && !masterId.isJsonNull() && masterId.getAsLong() == voucher.get("Id").getAsLong()) {
                    continue;
                }
                for (JsonElement d : voucher.getAsJsonArray("Details")) {
                    JsonObject line = d.getAsJsonObject();
                    if (productIds.contains(line.get("ProductId").getAsLong())) {
                        JsonObject hit = new JsonObject();
                        hit.add("RepositoryMasterId", voucher.get("Id"));
                        hit.add("VoucherDateShamsi", voucher.get("VoucherDate"));
                        hit.add("UserName", voucher.get("UserName"));
                        hit.add("ProductId", line.get("ProductId"));
                        hit.add("ProductTitle", line.get("ProductTitle"));
                        hit.add("ProductCount", line.get("Quantity"));
                        hits.add(hit);
                    }
                }
            }
        }
        return StubServer.answer(0, "", hits);
    }

    /** {Id, RepositoryId, VoucherDate, Details, ConfirmationItems}: stores the counting voucher and answers its id.
     *  A product counted before within the due days needs a confirmation item: ConfirmType 1 keeps its line,
     *  2 leaves it out. */
    private static Object addCounting(StubServer server, StubServer.Call call) {
        JsonObject req = call.obj();
        if (repository(server, req.get("RepositoryId")) == null) {
            return StubServer.answer(1, "انبار یافت نشد", null);
        }
        if (shamsiDay(StubServer.str(req, "VoucherDate")) == null) {
            return StubServer.answer(1, "تاریخ سند معتبر نیست", null);
        }
        JsonArray details = req.has("Details") && req.get("Details").isJsonArray() ? req.getAsJsonArray("Details") : new JsonArray();
        if (details.size() == 0) {
            return StubServer.answer(1, "سند بدون کالا است", null);
        }
        JsonObject inquiry = new JsonObject();
        inquiry.add("RepositoryId", req.get("RepositoryId"));
        JsonArray ids = new JsonArray();
        for (JsonElement d : details) {
            JsonObject line = d.getAsJsonObject();
            if (product(server, line.get("ProductId").getAsLong()) == null) {
                return StubServer.answer(1, "کالای " + line.get("ProductId") + " یافت نشد", null);
            }
            if (line.get("Quantity").getAsDouble() < 0) {
                return StubServer.answer(1, "تعداد منفی است", null);
            }
            ids.add(line.get("ProductId"));
        }
        inquiry.add("DetailProductIds", ids);
        JsonArray previous = ((JsonObject) previousCounts(server, new StubServer.Call(inquiry, call.query, call.user)))
                .getAsJsonArray("Data");
        Set<Long> rejected = new HashSet<>();
        for (JsonElement p : previous) {
            long productId = p.getAsJsonObject().get("ProductId").getAsLong();
            Integer confirm = null;
            if (req.has("ConfirmationItems") && req.get("ConfirmationItems").isJsonArray()) {
                for (JsonElement c : req.getAsJsonArray("ConfirmationItems")) {
                    if (c.getAsJsonObject().get("ProductId").getAsLong() == productId) {
                        confirm = c.getAsJsonObject().get("ConfirmType").getAsInt();
                    }
                }
            }
            if (confirm == null || confirm != 1 && confirm != 2) {
                return StubServer.answer(1, "کالای " + p.getAsJsonObject().get("ProductTitle").getAsString()
                        + " در مهلت شمارش قبلا شمارش شده است", null);
            }
            if (confirm == 2) {
                rejected.add(productId);
            }
        }
        JsonArray kept = new JsonArray();
        for (JsonElement d : details) {
            if (!rejected.contains(d.getAsJsonObject().get("ProductId").getAsLong())) {
                kept.add(d);
            }
        }
        if (kept.size() == 0) {
            return StubServer.answer(1, "همه کالاهای سند رد شدند", null);
        }
        JsonObject voucher = new JsonObject();
        long id = nextMasterId(server);
        voucher.addProperty("Id", id);
        voucher.add("RepositoryId", req.get("RepositoryId"));
        voucher.addProperty("VoucherDate", latinDigits(req.get("VoucherDate").getAsString()));
        voucher.add("UserName", call.user.get("UserName"));
        voucher.add("Details", kept);
        synchronized (server.data) {
            server.data.getAsJsonArray("countingVouchers").add(voucher);
        }
        return StubServer.answer(0, "شمارش کالا با موفقیت ثبت شد", id);
    }

    /** {VoucherDate, SourceRepositoryId, DestinationRepositoryId, Details, Id}: stores the transfer and answers
     *  the ids of its output (source) and input (destination) vouchers. */
    private static Object addTransfer(StubServer server, StubServer.Call call) {
        JsonObject req = call.obj();
        if (repository(server, req.get("SourceRepositoryId")) == null) {
            return StubServer.answer(1, "انبار مبدا یافت نشد", null);
        }
        if (repository(server, req.get("DestinationRepositoryId")) == null) {
            return StubServer.answer(1, "انبار مقصد یافت نشد", null);
        }
        if (req.get("SourceRepositoryId").getAsLong() == req.get("DestinationRepositoryId").getAsLong()) {
            return StubServer.answer(1, "انبار مبدا و مقصد یکسان است", null);
        }
        if (shamsiDay(StubServer.str(req, "VoucherDate")) == null) {
            return StubServer.answer(1, "تاریخ سند معتبر نیست", null);
        }
        JsonArray details = req.has("Details") && req.get("Details").isJsonArray() ? req.getAsJsonArray("Details") : new JsonArray();
        if (details.size() == 0) {
            return StubServer.answer(1, "سند بدون کالا است", null);
        }
        for (JsonElement d : details) {
            JsonObject line = d.getAsJsonObject();
            if (product(server, line.get("ProductId").getAsLong()) == null) {
                return StubServer.answer(1, "کالای " + line.get("ProductId") + " یافت نشد", null);
            }
            if (line.get("Quantity").getAsDouble() <= 0) {
                return StubServer.answer(1, "تعداد باید بیشتر از صفر باشد", null);
            }
        }
        JsonObject voucher = req.deepCopy();
        JsonObject ids = new JsonObject();
        ids.addProperty("outputMasterId", nextMasterId(server));
        ids.addProperty("inputMasterId", nextMasterId(server));
        voucher.add("Ids", ids);
        voucher.add("UserName", call.user.get("UserName"));
        synchronized (server.data) {
            server.data.getAsJsonArray("transferVouchers").add(voucher);
        }
        return StubServer.answer(0, "انتقال با موفقیت ثبت شد", ids);
    }

    /** Latin digits for Persian and Arabic-Indic ones. */
    static String latinDigits(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + c - '\u06F0');
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            }
            b.append(c);
        }
        return b.toString();
    }

    static JsonObject product(StubServer server, long productId) {
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductId").getAsLong() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {Criteria, FormName}: products whose title holds the text, or whose code or barcode starts with it. */
    private static Object productLookup(StubServer server, StubServer.Call call) {
        String criteria = StubServer.str(call.obj(), "Criteria");
        JsonObject o = new JsonObject();
        if (criteria == null || criteria.trim().isEmpty()) {
            o.addProperty("Success", false);
            o.addProperty("Message", "عبارت جستجو خالی است");
            o.add("Data", new JsonArray());
            return o;
        }
        String text = latinDigits(criteria.trim()).toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String title = latinDigits(p.get("Title").getAsString()).toLowerCase(Locale.ROOT);
            if (title.contains(text) || p.get("Code").getAsString().startsWith(text)
                    || p.get("Barcode").getAsString().startsWith(text)) {
                JsonObject hit = new JsonObject();
                hit.add("ProductId", p.get("ProductId"));
                hit.add("Title", p.get("Title"));
                hit.add("Code", p.get("Code"));
                hit.add("Barcode", p.get("Barcode"));
                hit.add("Quantity", p.get("ProductBalance"));
                hit.add("TechnicalSpecification", p.get("TechnicalSpecification"));
                hits.add(hit);
            }
        }
        o.addProperty("Success", true);
        o.addProperty("Message", hits.size() == 0 ? "موردی یافت نشد" : "");
        o.add("Data", hits);
        return o;
    }

    /** ?productId=N[&voucherTypeID=..]: the product's balance, packet quantity, fees and last purchase. */
    private static Object productInfo(StubServer server, StubServer.Call call) {
        JsonObject p;
        try {
            p = product(server, Long.parseLong(call.query.getOrDefault("productId", "")));
        } catch (NumberFormatException e) {
            p = null;
        }
        if (p == null) {
            return StubServer.answer(1, "کالا یافت نشد", null);
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"ProductBalance", "QuantityInPacket", "FeeBuy", "FeeSale",
                "LastFactorDate", "LastProducerTitle"}) {
            info.add(key, p.get(key));
        }
        return StubServer.answer(0, "", info);
    }
}
