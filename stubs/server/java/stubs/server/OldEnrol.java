// Stand-in for the backend's older API, not the real server: part of the stub server (see StubServer).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The older API's new-student enrolment, both generations (OldApi hands it the Enrol*, Newcomers*,
 * GetNewcomersInform, GreenChannelSave, CommonGetPayUrl, GetWay, GoodsListTypeGoods paths and the
 * Api* paths under hsextapi/api/): the school's enrolment settings, the steps every new student
 * goes through, each student's record (steps done, bed, room key, real-name phone, profession
 * direction, student and family information, applications) and the dormitory buildings with their
 * beds, seeded from data/enrol.json. A step's state is computed from the student's record; the list
 * shows a step done when its state is 1, and the next step is the first one not done. The older
 * generation (EnrolGetEnrol) and the newer one (ApiGetEnrol) show the dormitory steps each in its own
 * terms. Check-in is open (isOpen) from the student's report day, which the seed gives in days from today, for
 * the school's check-in days. Runs under StubServer's lock.
 */
final class OldEnrol {
    private final StubServer s;
    private JsonObject school, informs, reservations;
    private List<JsonObject> steps, students, dormTypes, buildings, professions;
    private int seq;
    private int orderSeq; // not reset: the pay pages keep their orders
    private long[] reportDays; // midnight of the report days: report_time, z_report_time (school code 3)

    OldEnrol(StubServer s) {
        this.s = s;
        reset();
    }

    /** Back to the seed data. */
    void reset() {
        JsonObject d;
        try {
            d = StubServer.read("enrol.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        school = d.getAsJsonObject("school");
        informs = d.getAsJsonObject("informs");
        reservations = d.getAsJsonObject("reservations");
        steps = StubServer.list(d.get("steps"));
        students = StubServer.list(d.get("students"));
        dormTypes = StubServer.list(d.get("dormTypes"));
        buildings = StubServer.list(d.get("buildings"));
        professions = StubServer.list(d.get("professions"));
        seq = 100;
        reportDays(school.get("report_days_from_today").getAsInt(), school.get("z_report_days_from_today").getAsInt());
    }

    /** Puts the report days (report_time; z_report_time for school code 3) this many days from today, with their texts. */
    void reportDays(int from, int zFrom) {
        reportDays = new long[]{midnight(from), midnight(zFrom)};
        school.addProperty("report_time", new SimpleDateFormat("yyyy年M月d日").format(new Date(reportDays[0])));
        school.addProperty("z_report_time", new SimpleDateFormat("yyyy年M月d日").format(new Date(reportDays[1])));
    }

    private static long midnight(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, daysFromToday);
        return c.getTimeInMillis();
    }

    /** Whether the student's check-in is open: from the student's report day, for the school's check-in days. */
    private boolean checkInOpen(JsonObject st) {
        long from = reportDays["3".equals(StubServer.str(st, "xxdm")) ? 1 : 0], now = StubServer.now();
        return now >= from && now < from + school.get("check_in_days").getAsInt() * 86_400_000L;
    }

    /** The enrolment record of the user (a copy), or null when the user is no new student. */
    JsonObject record(String userId) {
        JsonObject st = StubServer.find(students, "userId", userId);
        return st == null ? null : st.deepCopy();
    }

    /** Gives the bed to someone else (another student choosing it first). */
    void occupy(String bedId, String who) {
        JsonObject bed = bed(bedId);
        if (bed != null) bed.addProperty("occupant", who);
    }

    /** The enrolment fields that UserGetUser shows: isNew, and for a new student the record's fields. */
    void userFields(String userId, JsonObject v) {
        JsonObject st = StubServer.find(students, "userId", userId);
        v.addProperty("isNew", st != null);
        if (st == null) return;
        for (String k : new String[]{"sfzh", "xxdm", "lqh"}) v.add(k, st.get(k));
        v.add("zymc", st.get("major"));
        v.addProperty("gktx", s.url(StubServer.str(st, "gktx")));
        v.addProperty("barcode", s.url(StubServer.str(st, "barcode")));
        v.addProperty("barcodeByLqh", s.url(StubServer.str(st, "barcode")));
        v.add("report_time", school.get("report_time"));
        v.add("z_report_time", school.get("z_report_time"));
    }

    JsonObject answer(String name, JsonObject p, JsonObject user) {
        String uid = StubServer.str(StubServer.need(user), "userId");
        JsonObject st = StubServer.find(students, "userId", uid);
        if (name.equals("ApiCheckNewStu")) {
            boolean same = st != null && StubServer.str(st, "sfzh").equals(StubServer.str(p, "sfzh"))
                    && StubServer.str(st, "xxdm").equals(StubServer.str(p, "xxdm"));
            return StubServer.ok(data(new com.google.gson.JsonPrimitive(same ? 1 : 0)));
        }
        if (name.equals("GoodsListTypeGoods")) return StubServer.ok(reservations.deepCopy());
        if (st == null) throw new StubServer.Fail("NOT_NEW_STUDENT", "您不是新生，无需办理新生报到");
        switch (name) {
            case "EnrolConfig": {
                JsonObject c = new JsonObject();
                c.add("xm", user.get("name"));
                for (String k : new String[]{"lqh", "major", "college"}) c.add(k, st.get(k));
                for (String k : new String[]{"report_time", "z_report_time", "green_channel_open", "green_channel_msg"}) c.add(k, school.get(k));
                return StubServer.ok(data(c));
            }
            case "NewcomersEnrollist":
            case "ApiEnrollist":
                return StubServer.ok(list(st, name.startsWith("Api")));
            case "EnrolGetEnrol":
            case "ApiGetEnrol": {
                JsonObject step = StubServer.find(steps, "id", StubServer.str(p, "id"));
                if (step == null) step = StubServer.find(steps, "code", StubServer.str(p, "code"));
                if (step == null) throw new StubServer.Fail("STEP_NOT_FOUND", "没有这个迎新环节");
                JsonObject r = new JsonObject();
                r.add("item", item(step, st, name.startsWith("Api")));
                r.addProperty("onlinePayNetwork", "1");
                return StubServer.ok(r);
            }
            case "GetNewcomersInform": {
                JsonObject inform = informs.getAsJsonObject(String.valueOf(StubServer.num(p, "type", 0)));
                if (inform == null) throw new StubServer.Fail("INFORM_NOT_FOUND", "暂无该项说明");
                JsonObject r = new JsonObject();
                r.add("itme", inform.deepCopy());
                // the older web page (WebViewActivity's isInformBook) opens the inform at its url
                r.getAsJsonObject("itme").addProperty("url", s.url("h5/enrol/inform?type=" + StubServer.num(p, "type", 0)));
                return StubServer.ok(r);
            }
            case "EnrolGetStudentInfo":
            case "ApiGetStudentInfo": {
                JsonObject r = new JsonObject();
                r.add("student", st.get("student").deepCopy());
                r.add("family", st.get("family").deepCopy());
                return StubServer.ok(r);
            }
            case "EnrolSaveStudentInfo":
            case "ApiSaveStudentInfo":
                return saveStudentInfo(st, StubServer.str(p, "data"), name.startsWith("Api"));
            case "GreenChannelSave": {
                String applicant = StubServer.required(StubServer.str(p, "name"), "请填写申请信息");
                String phone = StubServer.phone(StubServer.str(p, "idcard"));
                String reason = StubServer.required(StubServer.str(p, "school"), "请填写申请信息");
                int type = StubServer.num(p, "type", 0);
                if (type != 1 && type != 2) throw new StubServer.Fail("PARAM_ERROR", "申请类型不正确");
                if (type == 1 && school.get("green_channel_open").getAsInt() != 1) {
                    throw new StubServer.Fail("GREEN_CHANNEL_CLOSED", StubServer.str(school, "green_channel_msg"));
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", ++seq);
                a.addProperty("type", type);
                a.addProperty("name", applicant);
                a.addProperty("phone", phone);
                a.addProperty("reason", reason);
                if (!st.has("applications")) st.add("applications", new JsonArray());
                st.getAsJsonArray("applications").add(a);
                return StubServer.ok(a.deepCopy());
            }
            case "ApiDormTypes": {
                JsonArray items = new JsonArray();
                for (JsonObject t : dormTypes) {
                    JsonObject o = new JsonObject();
                    o.add("type", t.get("type"));
                    o.add("name", t.get("name"));
                    items.add(o);
                }
                JsonObject r = new JsonObject();
                r.add("items", items);
                return StubServer.ok(r);
            }
            case "EnrolDormList":
                return StubServer.ok(data(dormList(StubServer.str(p, "type"), StubServer.str(p, "p"))));
            case "EnrolDormSave":
                return dormSave(st, StubServer.str(p, "bedId"));
            case "EnrolTakeRoomKey": {
                if (!st.has("bed")) throw new StubServer.Fail("NO_ROOM", "请先完成宿舍选择");
                st.addProperty("keyTaken", true);
                return StubServer.ok(result());
            }
            case "EnrolRealNamePhone": {
                String phone = StubServer.phone(StubServer.str(p, "phone"));
                s.checkSms(phone, StubServer.str(p, "smscode"), true);
                st.addProperty("realNamePhone", phone);
                return StubServer.ok(result());
            }
            case "ApiCheckRealName":
                // the campus network's real-name check: the account's name and ID number are the new student's
                if (!StubServer.eq(StubServer.str(user, "name"), StubServer.str(st.getAsJsonObject("student"), "name"))
                        || !StubServer.eq(StubServer.str(user, "credentialNo"), StubServer.str(st, "sfzh"))) {
                    throw new StubServer.Fail("REAL_NAME_MISMATCH", "实名认证未通过：账号的姓名、身份证号与新生信息不符");
                }
                return StubServer.ok(result());
            case "ApiProfessionDirectionFindList": {
                JsonArray items = new JsonArray();
                for (JsonObject z : professions) items.add(z.deepCopy());
                JsonObject r = new JsonObject();
                r.add("items", items);
                return StubServer.ok(r);
            }
            case "ApiProfessionDirectionSave": {
                if (st.has("profession")) throw new StubServer.Fail("PROFESSION_CHOSEN", "专业方向已选择，不能修改");
                JsonObject z = StubServer.find(professions, "id", StubServer.str(p, "id"));
                if (z == null) throw new StubServer.Fail("PARAM_ERROR", "没有这个专业方向");
                st.add("profession", z.get("dwmc"));
                return StubServer.ok(result());
            }
            case "CommonGetPayUrl": {
                // the campus network fee: the pay gateway's form fields for this student
                JsonObject items = new JsonObject();
                items.addProperty("pay_type", "netfee");
                items.addProperty("request_xml", "<order><lqh>" + StubServer.str(st, "lqh") + "</lqh><money>" + StubServer.str(st, "netWorkMoney") + "</money></order>");
                items.addProperty("sign", Integer.toHexString(StubServer.str(items, "request_xml").hashCode()));
                JsonObject r = new JsonObject();
                r.add("items", items);
                return StubServer.ok(r);
            }
            case "GetWay": {
                // the gateway's page of the campus network fee's order (the pay pages'); paid, it goes on to the
                // web container's sign of a payment, which closes it as paid
                String xml = StubServer.required(StubServer.str(p, "request_xml"), "缺少支付报文");
                if (!Integer.toHexString(xml.hashCode()).equals(StubServer.str(p, "sign"))) throw new StubServer.Fail("SIGN_ERROR", "签名错误");
                String num = StubServer.str(order(user, "99").getAsJsonObject("item"), "orderNum");
                return StubServer.ok(new com.google.gson.JsonPrimitive(s.pay.form(num, StubServer.str(p, "pay_type"), "localaccesshsej://paymentresult")));
            }
            default:
                throw new StubServer.Fail("NOT_FOUND", "接口不存在: " + name);
        }
    }

    /** The steps with their states, the next step not done and the school's hint. */
    private JsonObject list(JsonObject st, boolean newer) {
        JsonArray items = new JsonArray();
        JsonObject next = null;
        for (JsonObject step : steps) {
            JsonObject it = step.deepCopy();
            it.remove("explain");
            int done = item(step, st, newer).get("completeStatus").getAsInt() == 1 ? 1 : 0;
            it.addProperty("completeStatus", done);
            it.addProperty("isOpen", checkInOpen(st));
            it.addProperty("isReport", 0);
            items.add(it);
            if (done == 0 && next == null) {
                next = new JsonObject();
                next.add("name", step.get("name"));
                next.addProperty("finish", false);
                next.addProperty("isOpen", checkInOpen(st));
            }
        }
        if (next == null) {
            next = new JsonObject();
            next.addProperty("name", "");
            next.addProperty("finish", true);
            next.addProperty("isOpen", checkInOpen(st));
        }
        JsonObject r = new JsonObject();
        r.add("items", items);
        r.add("nextTache", next);
        r.add("info", school.get("info"));
        r.addProperty("ipUrl", s.url(StubServer.str(school, "ipUrl")));
        return r;
    }

    /** One step's state for this student, as the step's screen of either generation reads it. */
    private JsonObject item(JsonObject step, JsonObject st, boolean newer) {
        String id = StubServer.str(step, "id");
        JsonObject it = new JsonObject();
        it.addProperty("id", id);
        it.add("code", step.get("code"));
        it.add("name", step.get("name"));
        it.add("explain", step.get("explain"));
        JsonObject done = st.getAsJsonObject("done");
        int status = done.has(id) ? done.get(id).getAsInt() : 0;
        JsonObject bed = st.has("bed") ? bed(StubServer.str(st, "bed")) : null;
        switch (StubServer.str(step, "code")) {
            case "GD_002":
                if (bed == null) {
                    status = newer ? 2 : 0;
                } else {
                    JsonObject[] at = where(StubServer.str(bed, "id"));
                    JsonObject type = StubServer.find(dormTypes, "type", StubServer.str(at[0], "type"));
                    int fee = type.get("fee").getAsInt();
                    boolean paid = st.has("dormPaid") && st.get("dormPaid").getAsBoolean();
                    status = newer && fee > 0 && !paid ? 3 : 1;
                    it.add("dormType", type.get("name"));
                    it.addProperty("dormMoney", fee);
                    it.addProperty("floor", number(at[0]));
                    it.add("room", at[1].get("name"));
                    it.addProperty("ch", number(bed));
                }
                it.addProperty("onlineDormType", "1");
                it.addProperty("isOnlineType2Show", "1");
                break;
            case "GD_003":
                it.add("paidSchooling", status == 1 ? st.get("paidSchooling") : new com.google.gson.JsonPrimitive(0));
                break;
            case "ZDY_012": {
                // the network fee paid; then the real-name phone opens the network
                boolean paid = st.get("netPaid").getAsBoolean();
                status = paid ? 1 : 0;
                it.addProperty("finishStatus", st.has("realNamePhone") ? 1 : 0);
                it.addProperty("isOpen", false);
                it.addProperty("canpay", paid ? "0" : "1");
                it.add("netWorkMoney", st.get("netWorkMoney"));
                break;
            }
            case "ZDY_014": {
                boolean key = st.has("keyTaken");
                if (bed != null) {
                    JsonObject[] at = where(StubServer.str(bed, "id"));
                    it.addProperty("floor", number(at[0]));
                    it.add("room", at[1].get("name"));
                    it.addProperty("ch", number(bed));
                }
                // the older generation: signed in once a room is given, then the key; the newer: 0 no dormitory
                // chosen yet, 2 a bed given (shown), done when the key is taken
                status = newer ? (bed != null && key ? 1 : 0) : (bed == null ? 0 : 1);
                it.addProperty("finishStatus", newer ? (bed == null ? 0 : 2) : (key ? 1 : 0));
                break;
            }
            case "ZDY_028":
                status = st.has("profession") ? 1 : 0;
                if (st.has("profession")) it.add("zyfxmc", st.get("profession"));
                break;
            default:
                break;
        }
        it.addProperty("completeStatus", status);
        return it;
    }

    private JsonObject saveStudentInfo(JsonObject st, String text, boolean newer) {
        JsonObject d;
        try {
            d = JsonParser.parseString(StubServer.required(text, "缺少学生信息")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof StubServer.Fail) throw e;
            throw new StubServer.Fail("PARAM_ERROR", "学生信息格式不正确");
        }
        JsonObject student = d.getAsJsonObject("student"), family = d.getAsJsonObject("family");
        if (student == null || family == null) throw new StubServer.Fail("PARAM_ERROR", "学生信息格式不正确");
        List<String> required = new ArrayList<>(List.of("name", "phone", "qq", "email", "address", "postCode", "nativePlace"));
        if (newer) required.addAll(List.of("height", "weight", "shoeSize"));
        for (String k : required) StubServer.required(StubServer.str(student, k), "请填写完整的个人信息");
        StubServer.phone(StubServer.str(student, "phone"));
        if (!StubServer.str(student, "email").contains("@")) throw new StubServer.Fail("EMAIL_INVALID", "请输入正确的邮箱");
        JsonObject keep = st.getAsJsonObject("student");
        for (String k : student.keySet()) if (!k.equals("id")) keep.add(k, student.get(k));
        JsonObject keepFamily = st.getAsJsonObject("family");
        for (String k : family.keySet()) if (!k.equals("fId") && !k.equals("mId")) keepFamily.add(k, family.get(k));
        st.getAsJsonObject("done").addProperty(StubServer.str(StubServer.find(steps, "code", "HS_001"), "id"), 1);
        return StubServer.ok(result());
    }

    /** EnrolDormList: the buildings of the check-in type, then by the ids chosen so far its floors, rooms and free beds. */
    private JsonArray dormList(String type, String path) {
        List<JsonObject> level = new ArrayList<>();
        for (JsonObject b : buildings) if (StubServer.str(b, "type").equals(type)) level.add(b);
        String[] ids = path == null || path.isEmpty() ? new String[0] : path.split(",");
        String[] children = {"floors", "rooms", "beds"};
        for (int i = 0; i < ids.length && i < 3; i++) {
            JsonObject chosen = StubServer.find(level, "id", ids[i]);
            if (chosen == null) throw new StubServer.Fail("PARAM_ERROR", "宿舍不存在");
            level = StubServer.list(chosen.get(children[i]));
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : level) {
            if (ids.length == 3 && o.has("occupant")) continue;
            JsonObject v = new JsonObject();
            v.add("id", o.get("id"));
            v.add("name", o.get("name"));
            out.add(v);
        }
        return out;
    }

    private JsonObject dormSave(JsonObject st, String bedId) {
        if (st.has("bed")) throw new StubServer.Fail("DORM_CHOSEN", "您已选择宿舍，不能重复选择");
        JsonObject bed = bed(StubServer.required(bedId, "请选择床位"));
        if (bed == null) throw new StubServer.Fail("PARAM_ERROR", "床位不存在");
        if (bed.has("occupant")) throw new StubServer.Fail("BED_TAKEN", "该床位已被他人选择，请重新选择");
        bed.add("occupant", st.get("userId"));
        st.add("bed", bed.get("id"));
        JsonObject r = new JsonObject();
        r.addProperty("msg", "宿舍选择成功");
        return StubServer.ok(r);
    }

    private JsonObject bed(String bedId) {
        JsonObject[] at = where(bedId);
        return at == null ? null : at[2];
    }

    /** The building, room and bed of the bed id, or null. */
    private JsonObject[] where(String bedId) {
        for (JsonObject b : buildings) {
            for (JsonObject f : StubServer.list(b.get("floors"))) {
                for (JsonObject r : StubServer.list(f.get("rooms"))) {
                    JsonObject bed = StubServer.find(StubServer.list(r.get("beds")), "id", bedId);
                    if (bed != null) return new JsonObject[]{b, r, bed};
                }
            }
        }
        return null;
    }

    /**
     * SaveNewOrders of the enrolment fees (resourceType 99 the campus network, 100 the dormitory, 101 its
     * difference): the order of the fee still due, the same order each time; paid on the pay pages (OldPay),
     * it marks the fee paid.
     */
    JsonObject order(JsonObject user, String resourceType) {
        JsonObject st = StubServer.find(students, "userId", StubServer.str(StubServer.need(user), "userId"));
        if (st == null) throw new StubServer.Fail("NOT_NEW_STUDENT", "您不是新生，无需办理新生报到");
        String what;
        int money;
        if ("99".equals(resourceType)) {
            if (st.get("netPaid").getAsBoolean()) throw new StubServer.Fail("STATUS_ERROR", "校园网费用已缴纳");
            what = "校园网费";
            money = st.get("netWorkMoney").getAsInt();
        } else {
            JsonObject dorm = item(StubServer.find(steps, "code", "GD_002"), st, true);
            if (dorm.get("completeStatus").getAsInt() != 3) throw new StubServer.Fail("STATUS_ERROR", "宿舍费用无需支付");
            what = "住宿费（" + StubServer.str(dorm, "dormType") + "）";
            money = dorm.get("dormMoney").getAsInt();
        }
        String key = "order" + resourceType;
        if (!st.has(key)) st.addProperty(key, "YX" + StubServer.str(st, "lqh") + resourceType + (++orderSeq));
        s.pay.register(StubServer.str(st, key), what, money, () -> st.addProperty("99".equals(resourceType) ? "netPaid" : "dormPaid", true));
        JsonObject order = new JsonObject();
        order.add("orderNum", st.get(key));
        order.addProperty("description", what);
        order.addProperty("money", money);
        JsonObject r = new JsonObject();
        r.add("item", order);
        r.addProperty("payTools", "9");
        return r;
    }

    /** The number in a building's or bed's name ("1号楼" is 1): the screens add 号楼 and 床 themselves. */
    private static String number(JsonObject o) {
        return StubServer.str(o, "name").replaceAll("\\D", "");
    }

    private static JsonObject data(JsonElement v) {
        JsonObject o = new JsonObject();
        o.add("data", v);
        return o;
    }

    private static JsonObject result() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        return o;
    }
}
