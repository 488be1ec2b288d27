package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the REST server the app talks to, which cannot be had here. It runs the JDK's HTTP
 * server on 127.0.0.1 with a free port and holds its data in memory, seeded from seed.json beside
 * this file. It answers the calls the app makes (inquiries through GetDataDDL, save, delete and the
 * approval core), computing every answer from the request and the data.
 */
public final class StandInServer {
    private static final Pattern STATUS = Pattern.compile("a\\.Status\\s*=\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NO_TRANS = Pattern.compile("a\\.NoLapPindahBarang\\s*=\\s*'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE);
    private static final Pattern DATE_LIKE = Pattern.compile("a\\.TanggalLaporan.*?LIKE\\s*'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEADER_ID = Pattern.compile("a\\.LapPindahBrgUniqueID\\s*=\\s*'?(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern OWNER_TYPE = Pattern.compile("OwnerType\\s*=\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern AVATAR = Pattern.compile("/assets/images/avatar/(\\d+)\\.jpg");
    private static final Pattern LIKE = Pattern.compile("like\\s*'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE);
    private static final String NOT_POSTED = "Not Posted";
    private static final String WAITING = "Waiting for Approval";
    private static final int LIST_PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final HttpServer http;
    private int nextDetailId;

    private StandInServer() throws IOException {
        db = new JsonParser().parse(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject t : all("transfers")) {
            for (JsonElement item : t.getAsJsonArray("Items")) {
                nextDetailId = Math.max(nextDetailId, item.getAsJsonObject().get("LapPindahBrgDetilUniqueID").getAsInt());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/REST/API/General/GetDataDDL", this::inquiry);
        route("/REST/API/Transaction/PerpindahanBarang/Save", body -> save(body.getAsJsonObject()));
        route("/REST/API/Transaction/PerpindahanBarang/Delete", body -> delete(body.getAsJsonObject()));
        route("/REST/API/General/Approval/Core", body -> approval(body.getAsJsonObject()));
        http.createContext("/assets/images/avatar/", this::avatar);
        http.start();
    }

    /** Starts a server with freshly seeded data. */
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** The base URL the app takes as its launcher's url extra. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored transfer with that number, or null when there is none. */
    public synchronized JsonObject transfer(String noTrans) {
        return findTransfer("NoLapPindahBarang", noTrans);
    }

    public synchronized int transferCount() {
        return db.getAsJsonArray("transfers").size();
    }

    /** The stock a pemakai holds of a tool. */
    public synchronized int stock(int pemakaiUniqueID, int alatInfoUniqueID) {
        JsonObject row = stockRow(pemakaiUniqueID, alatInfoUniqueID);
        return row == null ? 0 : row.get("Jumlah").getAsInt();
    }

    private void route(String path, Function<JsonElement, JsonElement> handler) {
        http.createContext(path, exchange -> {
            int code = 200;
            JsonElement answer;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement body = new JsonParser().parse(in);
                synchronized (this) {
                    answer = handler.apply(body);
                }
            } catch (RuntimeException e) {
                code = 400;
                answer = result(false, String.valueOf(e.getMessage()), "");
            }
            reply(exchange, code, answer);
        });
    }

    private static void reply(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        reply(exchange, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The creator avatars the list cards load: avatar/NIK.jpg beside seed.json, 404 for any other NIK. */
    private void avatar(HttpExchange exchange) throws IOException {
        Matcher name = AVATAR.matcher(exchange.getRequestURI().getPath());
        InputStream image = name.matches() ? StandInServer.class.getResourceAsStream("avatar/" + name.group(1) + ".jpg") : null;
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try (InputStream in = image) {
            reply(exchange, 200, "image/jpeg", in.readAllBytes());
        }
    }

    // ---- GetDataDDL ----

    private JsonElement inquiry(JsonElement body) {
        Map<String, String> p = new HashMap<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject param = e.getAsJsonObject();
            String key = param.get("Params").getAsString().replaceFirst("^@", "").toLowerCase(Locale.ROOT);
            p.put(key, param.get("ParamsValue").isJsonNull() ? "" : param.get("ParamsValue").getAsString());
        }
        String uniqueDesc = p.getOrDefault("uniquedesc", "");
        JsonArray data;
        switch (uniqueDesc) {
            case "SPT_PerpindahanBarang_Inq_Mobile": data = transferPage(p); break;
            case "SPT_PerpindahanBarang_Detail_Inq_Mobile": data = items(p); break;
            case "GetPemakaiDDL": data = pemakai(p); break;
            case "GetApprovalSchemeAsset": data = schemes(p); break;
            case "SPM_Alat_GetDDLPaging_Mobile": data = toolsAt(p); break;
            case "SPM_User_GetEmployeePMbyDefault_Mobile": data = employeesOf(p); break;
            case "SPAGetDDL": data = toolStock(p); break;
            case "ApprovalHistoryDetailInqMobile": data = approvalHistory(p); break;
            case "SPT_UpdateApproval_KodeProyekList_Perpindahan": data = updateKodeProyekList(p); break;
            default: throw new IllegalArgumentException("Unknown UniqueDesc " + uniqueDesc);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private JsonArray transferPage(Map<String, String> p) {
        String where = p.getOrDefault("wherecond", "");
        String approvalCond = p.getOrDefault("approvalcond", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : all("transfers")) {
            boolean ofProject = p.containsKey("pemakaidari")
                    ? str(t, "DariID").equals(p.get("pemakaidari"))
                    : str(t, "Department").equals(p.get("kodeproyek"));
            if (ofProject && matchesWhere(t, where)
                    && (approvalCond.isEmpty() || approvalCond.equalsIgnoreCase(str(t, "Status_Approval")))) {
                rows.add(t);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject t) -> t.get("LapPindahBrgUniqueID").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject t : page(rows, p.get("currentpage"), Integer.parseInt(p.getOrDefault("pagesize", "5")))) {
            JsonObject row = t.deepCopy();
            row.remove("Items");
            row.remove("Approvals");
            row.addProperty("DariText", pemakaiName(t.get("DariID").getAsInt()));
            row.addProperty("DikirimKeText", pemakaiName(t.get("DikirimkeID").getAsInt()));
            row.addProperty("Pembuat", employeeName(str(t, "PembuatNIK")));
            row.addProperty("Status_Approval_Str", str(t, "Status_Approval"));
            row.addProperty("IsUserFinalApproval", 0);
            page.add(row);
        }
        return page;
    }

    /**
     * Only three kinds of condition in the where text are read here: a.Status = n,
     * a.NoLapPindahBarang = '...' and a.TanggalLaporan ... LIKE '...'. Each one found must hold,
     * so conditions joined by OR are still all required, and any other condition is ignored and
     * lets the row through. A SQL database running the same WHERE clause would apply every
     * condition with its own AND and OR.
     */
    private boolean matchesWhere(JsonObject t, String where) {
        Matcher m = STATUS.matcher(where);
        while (m.find()) {
            if (t.get("Status").getAsInt() != Integer.parseInt(m.group(1))) return false;
        }
        m = NO_TRANS.matcher(where);
        while (m.find()) {
            if (!str(t, "NoLapPindahBarang").equals(unquote(m.group(1)))) return false;
        }
        m = DATE_LIKE.matcher(where);
        while (m.find()) {
            // SQL Server's convert(varchar, date, 106) with spaces turned into dashes: 05-Mar-2024
            String shown = format("dd-MMM-yyyy", parse("yyyy-MM-dd'T'HH:mm:ss", str(t, "TanggalLaporan")));
            if (!like(shown, unquote(m.group(1)))) return false;
        }
        return true;
    }

    private JsonArray items(Map<String, String> p) {
        Matcher m = HEADER_ID.matcher(p.getOrDefault("wherecond", ""));
        JsonObject t = m.find() ? findTransfer("LapPindahBrgUniqueID", m.group(1)) : null;
        JsonArray rows = new JsonArray();
        if (t == null) return rows;
        for (JsonElement e : t.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject tool = tool("AlatInfoUniqueID", item.get("AlatInfoUniqueID").getAsInt());
            item.addProperty("LapPindahBrgUniqueID", t.get("LapPindahBrgUniqueID").getAsInt());
            item.addProperty("NamaAlat", str(tool, "NamaAlat"));
            item.addProperty("JenisInventaris", tool.get("JenisInventaris").getAsInt());
            item.addProperty("Stok", stock(t.get("DariID").getAsInt(), tool.get("AlatInfoUniqueID").getAsInt()));
            item.addProperty("PemakaiN", employeeName(str(item, "Pemakai")));
            item.addProperty("Pembuat", employeeName(str(t, "PembuatNIK")));
            item.addProperty("WaktuBuat", str(t, "WaktuBuat"));
            rows.add(item);
        }
        return rows;
    }

    private JsonArray pemakai(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        boolean byProject = "PemakaibyProyek".equalsIgnoreCase(p.get("mode"));
        int ownerType = byProject ? 0 : Integer.parseInt(p.getOrDefault("ownertype", "0"));
        boolean holdingTools = "PemakaiAlat".equalsIgnoreCase(p.get("tipepemakai"));
        for (JsonObject pemakai : all("pemakai")) {
            int id = pemakai.get("PemakaiUniqueID").getAsInt();
            boolean match = byProject
                    ? str(pemakai, "KodeProyek").equals(p.get("kodeproyek"))
                    : contains(pemakai.getAsJsonArray("OwnerTypes"), ownerType)
                        && (!holdingTools || !toolsHeld(id, ownerType).isEmpty());
            if (!match) continue;
            JsonObject row = new JsonObject();
            row.addProperty("PemakaiUniqueID", id);
            row.addProperty("NamaPemakai", str(pemakai, "NamaPemakai"));
            row.addProperty(byProject ? "KodePemakai" : "kodePemakai", str(pemakai, "KodePemakai"));
            if (!byProject) row.addProperty("TipePemakai", pemakai.get("TipePemakai").getAsInt());
            rows.add(row);
        }
        return rows;
    }

    private JsonArray schemes(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject scheme : all("schemes")) {
            if (str(scheme, "OwnerType").equals(p.get("ownertype"))) {
                JsonObject row = new JsonObject();
                row.addProperty("ApprovalName", str(scheme, "ApprovalName"));
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonArray toolsAt(Map<String, String> p) {
        String search = p.getOrDefault("search", "");
        Matcher owner = OWNER_TYPE.matcher(search);
        Matcher text = LIKE.matcher(search);
        String pattern = text.find() ? unquote(text.group(1)) : "%";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject tool : toolsHeld(Integer.parseInt(p.get("kode")), owner.find() ? Integer.parseInt(owner.group(1)) : 0)) {
            if (like(str(tool, "NamaAlat") + " - " + str(tool, "SerialNo"), pattern)) found.add(tool);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject tool : page(found, p.get("page"), LIST_PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            row.addProperty("AlatInfoUniqueID", str(tool, "AlatUniqueID") + "," + str(tool, "JenisInventaris") + "," + str(tool, "AlatInfoUniqueID"));
            row.addProperty("NamaAlat", str(tool, "NamaAlat"));
            row.addProperty("SerialNo", str(tool, "SerialNo"));
            row.addProperty("TotalRecords", found.size());
            rows.add(row);
        }
        return rows;
    }

    private JsonArray employeesOf(Map<String, String> p) {
        Matcher text = LIKE.matcher(p.getOrDefault("search", ""));
        String pattern = text.find() ? unquote(text.group(1)) : "%";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject employee : all("employees")) {
            if (str(employee, "PemakaiUniqueID").equals(p.get("pemakai"))
                    && (like(str(employee, "Nama"), pattern) || like(str(employee, "NIK"), pattern))) {
                found.add(employee);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject employee : page(found, p.get("page"), LIST_PAGE_SIZE)) {
            JsonObject row = new JsonObject();
            row.addProperty("NIK", str(employee, "NIK"));
            row.addProperty("Nama", str(employee, "Nama"));
            rows.add(row);
        }
        return rows;
    }

    /** ja: the stock held; ji: what transfers still in progress take from it; JumlahAkhir: what is left. */
    private JsonArray toolStock(Map<String, String> p) {
        if (!"ALAT_STOCK".equalsIgnoreCase(p.get("mode"))) throw new IllegalArgumentException("Unknown mode " + p.get("mode"));
        JsonObject tool = tool("1".equals(p.get("isinvent")) ? "AlatUniqueID" : "AlatInfoUniqueID", Integer.parseInt(p.get("id")));
        JsonArray rows = new JsonArray();
        if (tool == null) return rows;
        int pemakaiId = Integer.parseInt(p.get("idpemakai"));
        int info = tool.get("AlatInfoUniqueID").getAsInt();
        int held = stock(pemakaiId, info);
        int reserved = 0;
        for (JsonObject t : all("transfers")) {
            String status = str(t, "Status_Approval");
            if (t.get("DariID").getAsInt() != pemakaiId || status.equals("Approved") || status.equals("Rejected")) continue;
            for (JsonElement e : t.getAsJsonArray("Items")) {
                if (e.getAsJsonObject().get("AlatInfoUniqueID").getAsInt() == info) {
                    reserved += e.getAsJsonObject().get("JumlahDipindahkan").getAsInt();
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("JumlahAkhir", Math.max(0, held - reserved));
        row.addProperty("ja", held);
        row.addProperty("ji", reserved);
        rows.add(row);
        return rows;
    }

    /** The posting step, then one step per approver of the scheme: "Nothing" while it waits. */
    private JsonArray approvalHistory(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        JsonObject t = findTransfer("ApprovalNo", p.getOrDefault("approvalno", ""));
        if (t == null || str(t, "ApprovalNo").isEmpty()) return rows;
        rows.add(step(rows.size() + 1, t, str(t, "PembuatNIK"), "Pembuat", "Posting", str(t, "PostedDate")));
        JsonArray approvers = scheme(t, "").getAsJsonArray("Approvers");
        for (JsonElement nik : approvers) {
            JsonObject done = t.getAsJsonObject("Approvals").getAsJsonObject(nik.getAsString());
            rows.add(step(rows.size() + 1, t, nik.getAsString(), "Approver " + rows.size(),
                    done == null ? "Nothing" : str(done, "Status"), done == null ? null : str(done, "Date")));
        }
        return rows;
    }

    private JsonObject step(int id, JsonObject t, String nik, String role, String status, String date) {
        JsonObject row = new JsonObject();
        row.addProperty("ID", String.valueOf(id));
        row.addProperty("NIK", nik);
        row.addProperty("Nama", employeeName(nik));
        row.addProperty("RoleName", role);
        row.addProperty("Photo", "");
        row.addProperty("References_ID", str(t, "NoLapPindahBarang"));
        row.addProperty("Able", "Nothing".equals(status));
        row.addProperty("Revision", 0);
        row.addProperty("DelegateFrom", "");
        row.addProperty("Status_Approve", status);
        row.addProperty("ApprovalDate", date);
        return row;
    }

    /** Lists the transfer under the projects on both its sides, so their approvers find it. */
    private JsonArray updateKodeProyekList(Map<String, String> p) {
        JsonObject t = findTransfer("ApprovalNo", p.getOrDefault("approvalno", ""));
        JsonObject row = new JsonObject();
        if (t == null || str(t, "ApprovalNo").isEmpty()) {
            row.addProperty("status", 0);
            row.addProperty("message", "Approval number not found");
        } else {
            JsonArray projects = new JsonArray();
            projects.add(str(pemakaiById(t.get("DariID").getAsInt()), "KodeProyek"));
            projects.add(str(pemakaiById(t.get("DikirimkeID").getAsInt()), "KodeProyek"));
            t.add("KodeProyekList", projects);
            row.addProperty("status", 1);
            row.addProperty("message", "Kode proyek list updated");
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    // ---- Save and delete ----

    private JsonElement save(JsonObject request) {
        int id = request.get("LapPindahBrgUniqueID").getAsInt();
        String date = str(request, "TanggalLaporan");
        String keId = str(request, "DikirimkeID");
        if (date.isEmpty() || keId.isEmpty() || keId.equals("0")) return result(false, "Tanggal dan Ke Proyek harus diisi", "");
        JsonObject t;
        String now = format("yyyy-MM-dd'T'HH:mm:ss", new Date());
        if (id == 0) {
            t = new JsonObject();
            for (JsonObject other : all("transfers")) id = Math.max(id, other.get("LapPindahBrgUniqueID").getAsInt());
            id++;
            t.addProperty("LapPindahBrgUniqueID", id);
            t.addProperty("Status", 1);
            t.addProperty("PembuatNIK", str(request, "Pengubah"));
            t.addProperty("WaktuBuat", now);
            t.addProperty("Status_Approval", NOT_POSTED);
            t.addProperty("ApprovalNo", "");
            t.add("Approvals", new JsonObject());
            db.getAsJsonArray("transfers").add(t);
        } else {
            t = findTransfer("LapPindahBrgUniqueID", String.valueOf(id));
            if (t == null) return result(false, "Perpindahan tidak ditemukan", "");
            if (!str(t, "Status_Approval").equals(NOT_POSTED)) return result(false, "Perpindahan sudah diposting", "");
        }
        Date reported = parse("d-MMM-yyyy", date);
        t.addProperty("TanggalLaporan", format("yyyy-MM-dd'T'00:00:00", reported));
        t.addProperty("DariID", Integer.parseInt(str(request, "DariID")));
        t.addProperty("DikirimkeID", Integer.parseInt(keId));
        t.addProperty("Department", str(request, "KodeProyek"));
        t.addProperty("Catatan", str(request, "Catatan"));
        t.addProperty("TrukID", str(request, "TrukID"));
        t.addProperty("Pengubah", str(request, "Pengubah"));
        t.addProperty("WaktuUbah", now);
        if (str(t, "NoLapPindahBarang").isEmpty()) {
            t.addProperty("NoLapPindahBarang", String.format(Locale.US, "PB/%s/%s/%04d",
                    str(t, "Department"), format("yyyy", reported), id));
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("PerpindahanBarangDetail")) {
            JsonObject detail = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            int detailId = detail.get("LapPindahBrgDetilUniqueID").isJsonNull() ? 0 : detail.get("LapPindahBrgDetilUniqueID").getAsInt();
            item.addProperty("LapPindahBrgDetilUniqueID", detailId == 0 ? ++nextDetailId : detailId);
            for (String key : new String[]{"AlatUniqueID", "AlatInfoUniqueID", "JumlahAlat", "JumlahDipindahkan"}) {
                item.addProperty(key, detail.get(key).getAsInt());
            }
            item.addProperty("Pemakai", str(detail, "Pemakai"));
            item.addProperty("Catatan", str(detail, "Catatan"));
            items.add(item);
        }
        t.add("Items", items);
        return result(true, "Simpan berhasil", str(t, "NoLapPindahBarang"));
    }

    private JsonElement delete(JsonObject request) {
        JsonObject t = findTransfer("LapPindahBrgUniqueID", str(request, "LapPindahBrgUniqueID"));
        if (t == null) return result(false, "Perpindahan tidak ditemukan", "");
        if (!str(t, "Status_Approval").equals(NOT_POSTED)) return result(false, "Perpindahan sudah diposting", "");
        if ("DeleteData".equals(str(request, "ModeReq"))) {
            db.getAsJsonArray("transfers").remove(t);
            return result(true, "Delete berhasil", str(t, "NoLapPindahBarang"));
        }
        JsonArray items = t.getAsJsonArray("Items");
        for (JsonElement e : request.getAsJsonArray("PerpindahanBarangDetail")) {
            String detailId = str(e.getAsJsonObject(), "LapPindahBrgDetilUniqueID");
            JsonElement item = null;
            for (JsonElement candidate : items) {
                if (str(candidate.getAsJsonObject(), "LapPindahBrgDetilUniqueID").equals(detailId)) item = candidate;
            }
            if (item == null) return result(false, "Item tidak ditemukan", "");
            items.remove(item);
        }
        return result(true, "Data berhasil dihapus", str(t, "NoLapPindahBarang"));
    }

    // ---- Approval core ----

    private JsonElement approval(JsonObject request) {
        JsonObject t = findTransfer("NoLapPindahBarang", str(request, "References_ID"));
        if (t == null) return result(false, "Perpindahan tidak ditemukan", "");
        String nik = str(request, "Pengubah");
        String status = str(t, "Status_Approval");
        JsonObject scheme = scheme(t, str(request, "Approval_Name"));
        JsonObject answer = new JsonObject();
        String mode = str(request, "ModeReq");
        if ("is_can_posting".equals(mode)) {
            answer.addProperty("Approval_Number", str(t, "ApprovalNo"));
            answer.addProperty("IsCanPosting", status.equals(NOT_POSTED) && nik.equals(str(t, "PembuatNIK")));
            answer.addProperty("IsCanApprove", status.equals(WAITING) && scheme != null
                    && contains(scheme.getAsJsonArray("Approvers"), nik) && !t.getAsJsonObject("Approvals").has(nik));
            answer.addProperty("Message", "");
        } else if ("posting".equals(mode)) {
            if (!status.equals(NOT_POSTED) || !nik.equals(str(t, "PembuatNIK")) || scheme == null) {
                return result(false, "Posting tidak diizinkan", "");
            }
            t.addProperty("Status_Approval", WAITING);
            t.addProperty("ApprovalNo", String.format(Locale.US, "APV-%04d", t.get("LapPindahBrgUniqueID").getAsInt()));
            t.addProperty("PostedDate", format("yyyy-MM-dd'T'HH:mm:ss", new Date()));
            t.add("Approvals", new JsonObject());
            answer.addProperty("Approval_Number", str(t, "ApprovalNo"));
            answer.addProperty("Message", "Posted");
        } else if (scheme == null || !contains(scheme.getAsJsonArray("Approvers"), nik)) {
            answer.addProperty("Message", "Your role is not in approval scheme");
        } else if (!status.equals(WAITING) || t.getAsJsonObject("Approvals").has(nik)) {
            return result(false, "Perpindahan tidak menunggu approval anda", "");
        } else {
            boolean approve = "1".equals(str(request, "Is_Approve"));
            JsonObject done = new JsonObject();
            done.addProperty("Status", approve ? "Approved" : "Rejected");
            done.addProperty("Date", format("yyyy-MM-dd'T'HH:mm:ss", new Date()));
            done.addProperty("Reason", str(request, "Reason"));
            t.getAsJsonObject("Approvals").add(nik, done);
            if (!approve) {
                t.addProperty("Status_Approval", "Rejected");
            } else if (t.getAsJsonObject("Approvals").size() == scheme.getAsJsonArray("Approvers").size()) {
                t.addProperty("Status_Approval", "Approved");
                moveStock(t);
            }
            answer.addProperty("Approval_Number", str(t, "ApprovalNo"));
            answer.addProperty("Message", str(t, "Status_Approval"));
        }
        JsonArray list = new JsonArray();
        list.add(answer);
        return result(true, list.toString(), str(t, "NoLapPindahBarang"));
    }

    private void moveStock(JsonObject t) {
        for (JsonElement e : t.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            int info = item.get("AlatInfoUniqueID").getAsInt();
            int amount = item.get("JumlahDipindahkan").getAsInt();
            addStock(t.get("DariID").getAsInt(), info, -amount);
            addStock(t.get("DikirimkeID").getAsInt(), info, amount);
        }
    }

    private void addStock(int pemakaiId, int info, int amount) {
        JsonObject row = stockRow(pemakaiId, info);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("PemakaiUniqueID", pemakaiId);
            row.addProperty("AlatInfoUniqueID", info);
            row.addProperty("Jumlah", 0);
            db.getAsJsonArray("stock").add(row);
        }
        row.addProperty("Jumlah", row.get("Jumlah").getAsInt() + amount);
    }

    // ---- Lookups ----

    private List<JsonObject> all(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private JsonObject findTransfer(String key, String value) {
        for (JsonObject t : all("transfers")) {
            if (str(t, key).equals(value)) return t;
        }
        return null;
    }

    private JsonObject tool(String key, int id) {
        for (JsonObject tool : all("tools")) {
            if (tool.get(key).getAsInt() == id) return tool;
        }
        return null;
    }

    private JsonObject stockRow(int pemakaiId, int info) {
        for (JsonObject row : all("stock")) {
            if (row.get("PemakaiUniqueID").getAsInt() == pemakaiId && row.get("AlatInfoUniqueID").getAsInt() == info) return row;
        }
        return null;
    }

    private List<JsonObject> toolsHeld(int pemakaiId, int ownerType) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject tool : all("tools")) {
            if (tool.get("OwnerType").getAsInt() == ownerType && stock(pemakaiId, tool.get("AlatInfoUniqueID").getAsInt()) > 0) held.add(tool);
        }
        return held;
    }

    /** The scheme by the name the app sends, else the one for the owner type of the transfer's tipe alat. */
    private JsonObject scheme(JsonObject t, String name) {
        String department = str(t, "Department");
        int ownerType = department.equals("804") ? 2 : department.equals("808") ? 3 : department.equals("809") ? 1 : 5;
        for (JsonObject scheme : all("schemes")) {
            if (name.isEmpty() ? scheme.get("OwnerType").getAsInt() == ownerType : str(scheme, "ApprovalName").equals(name)) return scheme;
        }
        return null;
    }

    private JsonObject pemakaiById(int id) {
        for (JsonObject pemakai : all("pemakai")) {
            if (pemakai.get("PemakaiUniqueID").getAsInt() == id) return pemakai;
        }
        return new JsonObject();
    }

    private String pemakaiName(int id) {
        return str(pemakaiById(id), "NamaPemakai");
    }

    private String employeeName(String nik) {
        for (JsonObject employee : all("employees")) {
            if (str(employee, "NIK").equals(nik)) return str(employee, "Nama");
        }
        return nik;
    }

    // ---- Helpers ----

    private static <T> List<T> page(List<T> rows, String page, int size) {
        int from = Math.max(0, (Integer.parseInt(page == null || page.isEmpty() ? "1" : page) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static boolean contains(JsonArray array, Object value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(String.valueOf(value))) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String unquote(String sqlText) {
        return sqlText.replace("''", "'");
    }

    /** SQL LIKE with % and _, case-insensitive as the server's collation. */
    private static boolean like(String text, String pattern) {
        // Only % and _ act as wildcards here; every other character, a bracket such as [a-c]
        // included, is matched as literal text, and no ESCAPE character is honoured. SQL Server's
        // LIKE, by contrast, treats [a-c] as a set of characters and [^a-c] as its complement.
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Tanggal tidak valid: " + text, e);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private JsonObject result(boolean succeed, String message, String varOutput) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", message);
        answer.addProperty("IsSucceed", succeed);
        answer.addProperty("VarOutput", varOutput);
        return answer;
    }
}
