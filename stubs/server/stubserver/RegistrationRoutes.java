// Stand-in server paths of the registration screens (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RegistrationRoutes {

    /** Fields of the registration form stored as sent (ids and titles are checked and looked up apart). */
    private static final String[] FORM_FIELDS = {"Title", "TitleLatin", "TechnicalSpecification", "Barcode", "Code",
            "GenericCode", "Description", "IsActive", "IsActiveBuy", "IsService", "IsTechnicalOTC", "IsTechnicalPrescription",
            "FeeBuy", "FeeSale", "DiscountFeeSale", "OnlineFeeSale", "OnlineDiscount"};

    private RegistrationRoutes() {
    }

    static void register(StubServer server) {
        server.route("api/v1/product/GetProductByBarcode", call -> byBarcode(server, StubServer.str(call.obj(), "Barcode")));
        server.route("api/v1/product/getProductGroupLookup", call -> lookup(server, "groups", call));
        server.route("api/v1/product/getProductBrandLookup", call -> lookup(server, "brands", call));
        server.route("api/v1/product/getProductShapeLookup", call -> lookup(server, "shapes", call));
        server.route("api/v1/product/getProductTypeLookup", call -> lookup(server, "types", call));
        server.route("api/v1/product/getNewProductCode", call -> newCode(server, call));
        server.route("api/v1/product/addOrEditProduct", call -> addOrEdit(server, call));
        server.route("api/v1/product/GetProductLookupForEdit", call -> lookupForEdit(server, call));
        server.route("api/v1/product/SaveProduct", call -> save(server, call));
    }

    /** The product whose barcode (one of its comma list) or code is the term, else the first whose title holds it; null if none. */
    static JsonObject byBarcode(StubServer server, String term) {
        if (term == null || term.trim().isEmpty()) {
            return null;
        }
        String t = term.trim();
        JsonObject byTitle = null;
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (hasBarcode(p, t) || t.equals(StubServer.str(p, "Code"))) {
                    return p.deepCopy();
                }
                String title = StubServer.str(p, "Title");
                if (byTitle == null && title != null && title.contains(t)) {
                    byTitle = p;
                }
            }
        }
        return byTitle == null ? null : byTitle.deepCopy();
    }

    private static boolean hasBarcode(JsonObject p, String barcode) {
        String barcodes = StubServer.str(p, "Barcode");
        if (barcodes != null) {
            for (String b : barcodes.split(",")) {
                if (b.trim().equals(barcode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** {Title} -> the rows of the list whose title holds the text. */
    private static Object lookup(StubServer server, String list, StubServer.Call call) {
        String text = StubServer.str(call.obj(), "Title");
        JsonArray rows = new JsonArray();
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray(list)) {
                String title = StubServer.str(e.getAsJsonObject(), "Title");
                if (text == null || (title != null && title.toLowerCase().contains(text.trim().toLowerCase()))) {
                    rows.add(e.deepCopy());
                }
            }
        }
        return StubServer.answer(0, "", rows);
    }

    private static JsonObject row(StubServer server, String list, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        for (JsonElement e : server.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("Id").getAsLong() == id.getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** ?productGroupId=N -> the next code after the highest of the group's products not used by any product. */
    private static Object newCode(StubServer server, StubServer.Call call) {
        String id = call.query.get("productGroupId");
        synchronized (server.data) {
            JsonObject group;
            try {
                group = id == null ? null : row(server, "groups", new com.google.gson.JsonPrimitive(Long.parseLong(id)));
            } catch (NumberFormatException e) {
                group = null;
            }
            if (group == null) {
                return StubServer.answer(1, "گروه کالا یافت نشد", null);
            }
            long code = Long.parseLong(StubServer.str(group, "Code")) * 1000;
            for (JsonElement e : server.data.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("ProductGroupId").getAsLong() == group.get("Id").getAsLong()) {
                    try {
                        code = Math.max(code, Long.parseLong(StubServer.str(p, "Code")));
                    } catch (NumberFormatException ignored) {
                        // a code that is no number does not count
                    }
                }
            }
            do {
                code++;
            } while (productByCode(server, String.valueOf(code)) != null);
            return StubServer.answer(0, "", String.valueOf(code));
        }
    }

    private static JsonObject productByCode(StubServer server, String code) {
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            if (code.equals(StubServer.str(e.getAsJsonObject(), "Code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject productById(StubServer server, JsonElement id) {
        if (id == null || id.isJsonNull()) {
            return null;
        }
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductId").getAsLong() == id.getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A ProductRegisterationModel -> {Status, Message, Data: product id}; ProductId null or below 1 adds. */
    private static Object addOrEdit(StubServer server, StubServer.Call call) {
        JsonObject m = call.obj();
        String title = StubServer.str(m, "Title");
        String code = StubServer.str(m, "Code");
        synchronized (server.data) {
            JsonElement id = m.get("ProductId");
            boolean isNew = id == null || id.isJsonNull() || id.getAsLong() < 1;
            JsonObject product = isNew ? null : productById(server, id);
            if (!isNew && product == null) {
                return StubServer.answer(1, "کالا یافت نشد", 0);
            }
            if (title == null || title.trim().isEmpty()) {
                return StubServer.answer(1, "عنوان کالا وارد نشده است", 0);
            }
            if (code == null || code.trim().isEmpty()) {
                return StubServer.answer(1, "کد کالا وارد نشده است", 0);
            }
            JsonObject same = productByCode(server, code);
            if (same != null && same != product) {
                return StubServer.answer(1, "کد کالا تکراری است", 0);
            }
            JsonObject group = row(server, "groups", m.get("ProductGroupId"));
            if (group == null) {
                return StubServer.answer(1, "گروه کالا یافت نشد", 0);
            }
            JsonObject unit = row(server, "units", m.get("UnitId"));
            if (unit == null) {
                return StubServer.answer(1, "واحد کالا یافت نشد", 0);
            }
            JsonObject brand = row(server, "brands", m.get("ProductBrandId"));
            JsonObject shape = row(server, "shapes", m.get("ProductShapeId"));
            JsonObject type = row(server, "types", m.get("ProductTypeId"));
            if (isNew) {
                long next = 1;
                for (JsonElement e : server.data.getAsJsonArray("products")) {
                    next = Math.max(next, e.getAsJsonObject().get("ProductId").getAsLong() + 1);
                }
                product = new JsonObject();
                product.addProperty("ProductId", next);
                product.addProperty("QuantityInPacket", 1);
                product.addProperty("ProductBalance", 0);
                server.data.getAsJsonArray("products").add(product);
            }
            for (String f : FORM_FIELDS) {
                if (m.has(f)) {
                    product.add(f, m.get(f).deepCopy());
                } else {
                    product.remove(f);
                }
            }
            if (!product.has("FeeBuy")) {
                product.addProperty("FeeBuy", 0);
            }
            if (!product.has("FeeSale")) {
                product.addProperty("FeeSale", 0);
            }
            product.add("ProductGroupId", group.get("Id"));
            product.add("ProductGroupTitle", group.get("Title"));
            product.add("UnitId", unit.get("Id"));
            setRef(product, "ProductBrand", brand);
            setRef(product, "ProductShape", shape);
            setRef(product, "ProductType", type);
            return StubServer.answer(0, isNew ? "کالا ثبت شد" : "کالا ویرایش شد", product.get("ProductId").getAsLong());
        }
    }

    private static void setRef(JsonObject product, String name, JsonObject row) {
        if (row == null) {
            product.remove(name + "Id");
            product.remove(name + "Title");
        } else {
            product.add(name + "Id", row.get("Id"));
            product.add(name + "Title", row.get("Title"));
        }
    }

    /** {Criteria, FormName} -> {Success, Message, Data: [ProductRegisterationModel]} of products by title, code or barcode. */
    private static Object lookupForEdit(StubServer server, StubServer.Call call) {
        String criteria = StubServer.str(call.obj(), "Criteria");
        String form = StubServer.str(call.obj(), "FormName");
        JsonObject reply = new JsonObject();
        JsonArray rows = new JsonArray();
        boolean allowed = false;
        for (JsonElement c : call.user.getAsJsonArray("Claims")) {
            allowed |= c.getAsString().equals(form);
        }
        if (!allowed) {
            reply.addProperty("Success", false);
            reply.addProperty("Message", "دسترسی به این فرم ندارید");
            reply.add("Data", rows);
            return reply;
        }
        String t = criteria == null ? "" : criteria.trim();
        synchronized (server.data) {
            for (JsonElement e : server.data.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                String title = StubServer.str(p, "Title");
                if (!t.isEmpty() && (hasBarcode(p, t) || t.equals(StubServer.str(p, "Code")) || (title != null && title.contains(t)))) {
                    JsonObject m = p.deepCopy();
                    m.add("GroupTitle", p.get("ProductGroupTitle"));
                    m.add("TypeTitle", p.get("ProductTypeTitle"));
                    JsonObject unit = row(server, "units", p.get("UnitId"));
                    if (unit != null) {
                        m.add("UnitTitle", unit.get("Title"));
                    }
                    rows.add(m);
                }
            }
        }
        reply.addProperty("Success", true);
        reply.addProperty("Message", "");
        reply.add("Data", rows);
        return reply;
    }

    /** A SaveProductModel -> a message string; applies the quantity change, fees and discounts to the product. */
    private static Object save(StubServer server, StubServer.Call call) {
        JsonObject m = call.obj();
        synchronized (server.data) {
            JsonObject p = productById(server, m.get("ProductID"));
            if (p == null) {
                throw new IllegalArgumentException("no product " + m.get("ProductID"));
            }
            double balance = p.has("ProductBalance") ? p.get("ProductBalance").getAsDouble() : 0;
            if (has(m, "ChangeBalance")) {
                balance = m.get("ChangeBalance").getAsInt();
            } else if (has(m, "PlusBalance")) {
                balance += m.get("PlusBalance").getAsInt();
            } else if (has(m, "MinusBalance")) {
                balance -= m.get("MinusBalance").getAsInt();
            }
            p.addProperty("ProductBalance", balance);
            if (has(m, "FeeBuy")) {
                p.add("FeeBuy", m.get("FeeBuy"));
            }
            if (has(m, "FeeSale")) {
                p.add("FeeSale", m.get("FeeSale"));
            }
            if (has(m, "FeeSaleDiscount")) {
                // the percent becomes the discount amount of the sale fee
                long fee = p.get("FeeSale").getAsLong();
                p.addProperty("DiscountFeeSale", fee * m.get("FeeSaleDiscount").getAsLong() / 100);
            }
            if (has(m, "OnlineFeeSale")) {
                p.add("OnlineFeeSale", m.get("OnlineFeeSale"));
            }
            if (has(m, "OnlineDiscount")) {
                p.add("OnlineDiscount", m.get("OnlineDiscount"));
            }
            String desc = StubServer.str(m, "ProductDescription");
            if (desc != null && !desc.isEmpty()) {
                p.addProperty("Description", desc);
            }
            return "تغییرات کالا ذخیره شد";
        }
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }
}
