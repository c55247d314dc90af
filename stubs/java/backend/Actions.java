// Stand-in for the company's server (not served): answers one action from the store through its
// entry in stubs/data/backend-actions.json. An entry reads:
//   kind   list | page | get | add | update | delete | ok | count | composite | month (the user's
//          attendance days of the requested year and month, from the collection's signs) | stage (runs
//          its "request" entry when a remark is sent (acceptremark), else its "pass" entry, then moves
//          the project to its next stage) | budget (a budget plan saved whole: see budget())
//          | by (runs the entry of "entries" named by the value of the request field "param")
//          | copy (the rooms, items and rates of the plan named by the request field "from" copied to the
//          record just added: see copy()) | start (a started site's first stage becomes its current one)
//   coll   the collection; key: the request field that names the record ("$user": the signed-in user)
//   where  {request field: record field}   equal when sent ("", "-1" mean all, "0" too unless the record
//          field starts with "="); a sent range "80-100" keeps the values within it, a list "1,2" those in it
//   like   {request field: "Field,Field"}  the text is in one of the fields
//          ("^Field": the record field starts with the sent text)
//   fixed  {record field + op: template}   op: none (equal), ^ (starts with), ~ (contains), ! (not
//          equal), < or > (a missing value sets no bound); "Field@Key": an element of the
//          field's JSON array has Key equal; "$turn": the value is a reviewer whose turn it is (see turn())
//   put    {record field: template} written by update, and by add when it creates the record;
//          then set {request field: "Field[,Field]"} from the request
//   dynamic {"name": request field naming the record field, "value": request field}  (update)
//   each   {"param": request field with a JSON array, "coll": .., "link": field}  add writes one
//          record per element into coll, linked to the new or updated record ("merge": true: an element
//          naming a record by its id changes only the fields it sends)
//   all    update: every selected record (templates read the record named by key, if any)
//   per    {field: template} evaluated on each record listed (list/page)
//   cases  {request field: {sent value: {fixed conditions}}}  the sent value adds those conditions
//   check  [{"coll": .., "fixed": {..}, "refuse": text}]  refused unless such a record exists
//   also   [entries] run after this one; optional: get/composite answer null for a missing record
//   join   {record field: "coll:LocalField:RemoteField"}  copied from a record of another collection
//   split  request field holding a comma list: add writes one record per value into splitInto,
//          after removing the records whose replace field equals the new one's
//   parts  {key: template or entry} merged into the answer of get/page/composite
//   answer the template answered by add/update/delete/ok (default "操作成功")
//   sort   "Field" or "-Field"; pageKeys [data key, count key] (default ["Data","RecordCount"])
//   require {request field: refusal text}  ("a|b": one of them)
//   unpack request field holding a JSON object whose fields are read as request fields
// Templates: $now $today $day+N $day-N ($day-name: N from the request field, "" when 0) $id $id.text $code $user.F
//   (or $user.F.G) $company.F $param.name $rec $rec.F $not.F $link:path (the company's ShareRoot/path/$id)
//   $cut:Field:from:to (part of rec's text) $turn (the user's turn to review rec) $verdict (rec's state from its reviews)
//   $devices.text|any|video (rec's cameras: see devices())  A | B (the first that is neither null nor "")
//   $join:coll:LocalField:Field (that field of the coll record whose id is in rec's LocalField)
//   $case:Field:value=result:other (result when rec's Field equals value, else other; each may be a template)
//   $span.days $span.hours $span.minutes  (from the request's beginTime to its endTime)
//   A - B  (the number of template A less that of template B)
//   $count:coll[:Field=value,...]  $sum:coll:Field[*Field][:Field=value,...]  (values may be templates)
//   $pluck:coll:Field[:Field=value,...] (the field's values; Field * : the records)  $dict:coll:KeyField:ValueField (an object)
//   $text:template  (the template's value as JSON text, e.g. $text:dict:coll:KeyField:ValueField)
//   $time:template (its date or date-time as yyyy-MM-dd HH:mm:ss)  A - B of two dates: the days from B to A
//   $span:coll:From:To[:Field=value,...] (the days from the earliest From to the latest To, both counted)
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Actions {
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(String message, int status) {
            super(message);
            this.status = status;
        }
    }

    static final Pattern COND = Pattern.compile("([\\w@]+)(!=|\\^=|~=|=|<|>)(.*)");

    final Store store;
    final Map<String, String> params;
    final Object json;
    final JSONObject user;
    Object newId;

    Actions(Store store, Map<String, String> params, Object json, JSONObject user) {
        this.store = store;
        this.params = params;
        this.json = json;
        this.user = user;
    }

    String p(String name) {
        return params.get(name);
    }

    Object answer(JSONObject e) {
        String unpack = e.getString("unpack");
        if (unpack != null && p(unpack) != null && p(unpack).trim().startsWith("{"))
            for (Map.Entry<String, Object> f : JSON.parseObject(p(unpack)).entrySet()) params.put(f.getKey(), String.valueOf(f.getValue()));
        JSONObject require = e.getJSONObject("require");
        if (require != null)
            for (String k : require.keySet()) {
                boolean sent = false;
                for (String f : k.split("\\|")) sent |= p(f) != null && !p(f).trim().isEmpty();
                if (!sent) throw new Refusal(require.getString(k), 400);
            }
        JSONArray checks = e.getJSONArray("check");
        if (checks != null)
            for (int i = 0; i < checks.size(); i++)
                if (select(checks.getJSONObject(i), null).isEmpty())
                    throw new Refusal(checks.getJSONObject(i).getString("refuse"), 400);
        Object answer = run(e);
        JSONArray also = e.getJSONArray("also");
        if (also != null) {
            Object id = newId;
            for (int i = 0; i < also.size(); i++) run(also.getJSONObject(i));
            newId = id;
        }
        return answer;
    }

    Object run(JSONObject e) {
        String kind = e.getString("kind");
        String coll = e.getString("coll");
        switch (kind) {
            case "list":
                return new JSONArray(new ArrayList<Object>(decorate(e, select(e, null))));
            case "count":
                return select(e, null).size();
            case "page": {
                List<JSONObject> all = select(e, null);
                JSONArray keys = e.getJSONArray("pageKeys");
                JSONObject page = new JSONObject(true);
                page.put(keys != null ? keys.getString(1) : "RecordCount", all.size());
                page.put(keys != null ? keys.getString(0) : "Data", new JSONArray(new ArrayList<Object>(decorate(e, slice(all)))));
                return parts(e, page, null);
            }
            case "get": {
                JSONObject rec = record(e);
                if (rec == null && e.getBooleanValue("optional")) return null;
                if (rec == null) throw new Refusal("记录不存在", 404);
                JSONObject copy = new JSONObject(true);
                copy.putAll(rec);
                return parts(e, copy, rec);
            }
            case "composite":
                return parts(e, new JSONObject(true), e.containsKey("coll") ? record(e) : null);
            case "month":
                return month(e);
            case "budget":
                return budget(e);
            case "copy":
                return copy(e);
            case "add":
                return add(e);
            case "update": {
                if (e.getBooleanValue("all")) { // every record selected; templates read the one named by key, if any
                    JSONObject of = e.containsKey("key") ? record(e) : null;
                    if (of == null && e.containsKey("key")) throw new Refusal("记录不存在", 404);
                    for (JSONObject r : select(e, of)) write(e, r, true);
                    return value(e.containsKey("answer") ? e.get("answer") : "操作成功", null);
                }
                JSONObject rec = record(e);
                if (rec == null && e.getBooleanValue("quiet")) return null;
                if (rec == null) throw new Refusal("记录不存在", 404);
                newId = rec.get(store.idField(coll));
                write(e, rec, true);
                JSONObject dynamic = e.getJSONObject("dynamic");
                if (dynamic != null && p(dynamic.getString("name")) != null)
                    rec.put(p(dynamic.getString("name")), typed(p(dynamic.getString("value")), rec.get(p(dynamic.getString("name")))));
                return value(e.containsKey("answer") ? e.get("answer") : "操作成功", rec);
            }
            case "delete": {
                String ids = e.containsKey("key") ? p(e.getString("key")) : null;
                List<String> gone = ids == null ? null : Arrays.asList(ids.replace(" ", "").split(","));
                List<JSONObject> hit = gone == null ? select(e, null) : new ArrayList<>();
                if (gone != null)
                    for (Object o : store.coll(coll))
                        if (gone.contains(String.valueOf(((JSONObject) o).get(store.idField(coll))))) hit.add((JSONObject) o);
                if (hit.isEmpty() && !e.getBooleanValue("quiet")) throw new Refusal("记录不存在", 404);
                store.coll(coll).removeAll(hit);
                return value(e.containsKey("answer") ? e.get("answer") : "操作成功", null);
            }
            case "ok":
                return value(e.containsKey("answer") ? e.get("answer") : "操作成功", coll == null ? null : record(e));
            case "by":
                return answer(e.getJSONObject("entries").getJSONObject(String.valueOf(p(e.getString("param")))));
            case "start": {
                JSONObject project = record(e);
                if (project != null && number(String.valueOf(project.get("ProjectStageID")), 0) == 0) nextStage(project, false);
                return null;
            }
            case "stage": {
                boolean request = p("acceptremark") != null;
                Object answer = answer(e.getJSONObject(request ? "request" : "pass"));
                if (!request) nextStage(store.find(coll, p(e.getString("key"))), true);
                return answer;
            }
            default:
                throw new Refusal("unknown kind " + kind, 500);
        }
    }

    /** The plan's rooms (planTemplate), items (budgetPlanTemplateItem, then the outside purchases of purchaseItem) and rates
     *  (rateItem) replace its records in the entry's "rooms", "items" and "rates" collections, which the plan's load reads. An
     *  item names its room by Index; with Isitem 1 its OptionID is its saved record, else the record of its kind
     *  (MaterialOrProcessCost) in "options" {kind: "coll:NameField"}; a construction item (kind 3) sends its own key as
     *  ParentPlanTemplateItemID, and its children send that key. Each room then keeps its prices (TemplatePrice: its items' num x
     *  PresentPrice; Zc and Fc: the materials of TypeID 1 and 2; Rg: the labour costs), and the plan the totals its list
     *  shows: Area (the rooms' areas) and TotleUnitPrice (the rooms' prices, then each rate in turn on the running total:
     *  Type 0 a percentage of it, else a sum of money). */
    Object budget(JSONObject e) {
        JSONObject plan = record(e);
        if (plan == null) throw new Refusal("记录不存在", 404);
        String id = String.valueOf(plan.get(store.idField(e.getString("coll")))), items = e.getString("items");
        Map<String, JSONObject> old = new HashMap<>();
        for (Object o : store.coll(items))
            if (same(((JSONObject) o).get("BudgetPlanID"), id)) old.put(String.valueOf(((JSONObject) o).get(store.idField(items))), (JSONObject) o);
        for (String c : new String[]{e.getString("rooms"), items, e.getString("rates")})
            store.coll(c).removeIf(o -> same(((JSONObject) o).get("BudgetPlanID"), id));
        Map<String, Object> rooms = new HashMap<>(), parents = new HashMap<>();
        for (Object o : array("planTemplate"))
            rooms.put(String.valueOf(((JSONObject) o).get("Index")), saved(e.getString("rooms"), plan, null, (JSONObject) o).get(store.idField(e.getString("rooms"))));
        JSONArray lines = array("budgetPlanTemplateItem"), purchases = array("purchaseItem");
        for (Object o : purchases) {
            ((JSONObject) o).putIfAbsent("MaterialOrProcessCost", 1);
            ((JSONObject) o).putIfAbsent("TypeID", ((JSONObject) o).get("typeID"));
        }
        lines.addAll(purchases);
        for (Object o : lines) {
            JSONObject sent = (JSONObject) o, from = null;
            String kind = String.valueOf(sent.get("MaterialOrProcessCost")), key = sent.get("Index") + ":" + sent.get("ParentPlanTemplateItemID");
            String[] option = e.getJSONObject("options").containsKey(kind) ? e.getJSONObject("options").getString(kind).split(":") : null;
            boolean kept = "1".equals(String.valueOf(sent.get("Isitem")));
            if (kept) from = old.get(String.valueOf(sent.get("OptionID")));
            else if (option != null && store.find(option[0], sent.get("OptionID")) != null) {
                from = store.find(option[0], sent.get("OptionID")).clone();
                from.put("MaterialName", from.get(option[1]));
            }
            JSONObject rec = saved(items, plan, from, sent);
            if (kept && from != null) rec.put("OptionID", from.get("OptionID"));
            rec.put("PlanTemplateID", rooms.get(String.valueOf(sent.get("Index"))));
            rec.put("ParentPlanTemplateItemID", kind.equals("3") ? 0 : parents.getOrDefault(key, 0));
            if (kind.equals("3")) parents.put(key, rec.get(store.idField(items)));
        }
        for (Object o : array("rateItem")) saved(e.getString("rates"), plan, null, (JSONObject) o);
        double area = 0, total = 0;
        for (Object r : store.coll(e.getString("rooms"))) {
            JSONObject room = (JSONObject) r;
            if (!same(room.get("BudgetPlanID"), id)) continue;
            double[] price = new double[4];
            for (Object o : store.coll(items)) {
                JSONObject item = (JSONObject) o;
                if (!same(item.get("PlanTemplateID"), String.valueOf(room.get(store.idField(e.getString("rooms")))))) continue;
                double line = Math.round(number(item.getString("num"), 0) * number(String.valueOf(item.getOrDefault("PresentPrice", item.get("presentPrice"))), 0) * 100) / 100.0;
                int kind = item.getIntValue("MaterialOrProcessCost"), type = item.getIntValue("TypeID");
                price[0] += line;
                if (kind == 1 && (type == 1 || type == 2)) price[type] += line;
                if (kind == 2) price[3] += line;
            }
            room.put("TemplatePrice", price[0]);
            room.put("TemplateZcPrice", price[1]);
            room.put("TemplateFcPrice", price[2]);
            room.put("TemplateRgPrice", price[3]);
            area += number(room.getString("TemplateArea"), 0);
            total += price[0];
        }
        for (Object o : store.coll(e.getString("rates")))
            if (same(((JSONObject) o).get("BudgetPlanID"), id))
                total += "0".equals(((JSONObject) o).getString("Type")) ? total * number(((JSONObject) o).getString("PercentageOrMoney"), 0) / 100 : number(((JSONObject) o).getString("PercentageOrMoney"), 0);
        plan.put("Area", (int) area);
        plan.put("TotleUnitPrice", Math.round(total * 100) / 100.0);
        return value(e.containsKey("answer") ? e.get("answer") : "操作成功", plan);
    }

    /** Copies the rooms, items and rates of the plan named by the request field "from" to the plan just added (newId), each
     *  item pointing at its room's copy and its construction parent's copy. */
    Object copy(JSONObject e) {
        JSONObject plan = store.find(e.getString("coll"), newId);
        String from = p(e.getString("from")), rooms = e.getString("rooms"), items = e.getString("items");
        Map<String, Object> ids = new HashMap<>();
        for (String c : new String[]{rooms, items, e.getString("rates")})
            for (Object o : new ArrayList<>(store.coll(c)))
                if (same(((JSONObject) o).get("BudgetPlanID"), from))
                    ids.put(c + ":" + ((JSONObject) o).get(store.idField(c)), saved(c, plan, (JSONObject) o, new JSONObject()).get(store.idField(c)));
        for (Object o : store.coll(items)) {
            JSONObject rec = (JSONObject) o;
            if (!same(rec.get("BudgetPlanID"), String.valueOf(newId))) continue;
            rec.put("PlanTemplateID", ids.getOrDefault(rooms + ":" + rec.get("PlanTemplateID"), 0));
            rec.put("ParentPlanTemplateItemID", ids.getOrDefault(items + ":" + rec.get("ParentPlanTemplateItemID"), 0));
        }
        return null;
    }

    /** The request field's JSON array (empty when absent). */
    JSONArray array(String param) {
        Object a = p(param) == null ? null : JSON.parse(p(param));
        return a instanceof JSONArray ? (JSONArray) a : new JSONArray();
    }

    /** A new record of coll for the plan: the fields of from, when given, then the sent ones. */
    JSONObject saved(String coll, JSONObject plan, JSONObject from, JSONObject sent) {
        JSONObject rec = new JSONObject(true);
        if (from != null) rec.putAll(from);
        rec.putAll(sent);
        rec.put(store.idField(coll), store.nextId());
        rec.put("BudgetPlanID", plan.get("BudgetPlanID"));
        rec.put("MerchantID", plan.get("MerchantID"));
        store.coll(coll).add(rec);
        return rec;
    }

    /** After a stage passes (or a site starts: done is the project), the project's first stage not begun becomes its current
     *  one; with none left a passed stage finishes the project (State 2). */
    void nextStage(JSONObject done, boolean finish) {
        JSONObject next = null;
        for (Object o : store.coll("projectStages")) {
            JSONObject s = (JSONObject) o;
            if (same(s.get("ProjectID"), String.valueOf(done.get("ProjectID"))) && same(s.get("StageStatus"), "0")
                    && (next == null || s.getIntValue("OrderIndex") < next.getIntValue("OrderIndex"))) next = s;
        }
        JSONObject project = store.find("projects", done.get("ProjectID"));
        if (project == null) return;
        if (next == null) {
            if (finish) project.put("State", 2);
            return;
        }
        next.put("StageStatus", 1);
        next.put("StageBeginTime", value("$now", null));
        project.put("ProjectStageID", next.get("ProjectStageID"));
        project.put("StageID", next.get("StageID"));
        project.put("ProjectStageName", next.get("StageName"));
        project.put("NowPojectStageAndDay", next.get("StageName"));
    }

    /** An apply's reviewers (ReviewUserJson: Level, UserID) and their decisions ("reviews" of the apply: UserID -> Decision). */
    JSONArray reviewers(JSONObject apply, Map<String, String> decided) {
        for (Object o : store.coll("reviews"))
            if (same(((JSONObject) o).get("ApplyID"), String.valueOf(apply.get("LeaveApplyID"))))
                decided.put(String.valueOf(((JSONObject) o).get("UserID")), String.valueOf(((JSONObject) o).get("Decision")));
        Object json = apply.get("ReviewUserJson");
        Object list = json instanceof String && ((String) json).startsWith("[") ? JSON.parse((String) json) : json;
        return list instanceof JSONArray ? (JSONArray) list : new JSONArray();
    }

    /** The apply's state from its reviewers' decisions: 2 once one refused, 1 once every reviewer approved, else 0. */
    int verdict(JSONObject apply) {
        Map<String, String> decided = new HashMap<>();
        JSONArray reviewers = reviewers(apply, decided);
        if (decided.containsValue("2")) return 2;
        for (Object o : reviewers) if (!"1".equals(decided.get(String.valueOf(((JSONObject) o).get("UserID"))))) return 0;
        return reviewers.isEmpty() ? 0 : 1;
    }

    /** The reviewers whose turn it is on a pending apply: those of the lowest level not yet approved who have not decided. */
    List<String> turn(JSONObject apply) {
        Map<String, String> decided = new HashMap<>();
        JSONArray reviewers = reviewers(apply, decided);
        List<String> out = new ArrayList<>();
        if (verdict(apply) != 0) return out;
        int level = Integer.MAX_VALUE;
        for (Object o : reviewers)
            if (!"1".equals(decided.get(String.valueOf(((JSONObject) o).get("UserID"))))) level = Math.min(level, ((JSONObject) o).getIntValue("Level"));
        for (Object o : reviewers)
            if (((JSONObject) o).getIntValue("Level") == level && !decided.containsKey(String.valueOf(((JSONObject) o).get("UserID"))))
                out.add(String.valueOf(((JSONObject) o).get("UserID")));
        return out;
    }

    /** A project's cameras: "text" the DeviceList the app reads (JSON text of the devices grouped by ManufacturerType, "" for
     *  none), "any" whether it has one, "video" the VideoID of its default (else first) device, "0" for none. */
    Object devices(JSONObject project, String what) {
        JSONArray groups = new JSONArray();
        Object video = "0";
        Map<String, JSONArray> byType = new HashMap<>();
        for (Object o : store.coll("devices")) {
            JSONObject d = (JSONObject) o;
            if (project == null || !same(d.get("ProjectID"), String.valueOf(project.get("ProjectID")))) continue;
            if ("0".equals(video) || d.getBooleanValue("IsDefault")) video = String.valueOf(d.get("VideoID"));
            String type = String.valueOf(d.get("ManufacturerType"));
            if (!byType.containsKey(type)) {
                JSONObject g = new JSONObject(true);
                g.put("ManufacturerType", d.get("ManufacturerType"));
                g.put("ProjectLiveVideoList", new JSONArray());
                byType.put(type, g.getJSONArray("ProjectLiveVideoList"));
                groups.add(g);
            }
            JSONObject copy = d.clone();
            copy.remove("Info");
            byType.get(type).add(copy);
        }
        return what.equals("any") ? !groups.isEmpty() : what.equals("video") ? video : groups.isEmpty() ? "" : groups.toJSONString();
    }

    JSONObject record(JSONObject e) {
        String key = e.getString("key");
        if ("$user".equals(key)) return user;
        if (key != null) return store.find(e.getString("coll"), p(key));
        List<JSONObject> l = select(e, null);
        return l.isEmpty() ? null : l.get(0);
    }

    Object add(JSONObject e) {
        String coll = e.getString("coll");
        String key = e.getString("key");
        JSONObject old = key != null ? store.find(coll, p(key)) : null;
        if (old != null) {
            write(e, old, false);
            newId = old.get(store.idField(coll));
            return value(e.containsKey("answer") ? e.get("answer") : "操作成功", old);
        }
        List<String> values = new ArrayList<>();
        String split = e.getString("split");
        if (split == null) values.add(null);
        else if (p(split) != null)
            for (String v : p(split).replaceAll("[\\[\\]\" ]", "").split(",")) if (!v.isEmpty()) values.add(v);
        JSONObject rec = null;
        boolean replaced = false;
        for (String v : values) {
            rec = new JSONObject(true);
            newId = store.nextId();
            rec.put(store.idField(coll), newId);
            if (v != null) rec.put(e.getString("splitInto"), typed(v, null));
            write(e, rec, true);
            if (e.containsKey("replace") && !replaced) {
                Object group = rec.get(e.getString("replace"));
                store.coll(coll).removeIf(o -> String.valueOf(((JSONObject) o).get(e.getString("replace"))).equals(String.valueOf(group)));
                replaced = true;
            }
            if (e.getBooleanValue("append")) store.coll(coll).add(rec);
            else store.coll(coll).add(0, rec);
        }
        return value(e.containsKey("answer") ? e.get("answer") : "操作成功", rec);
    }

    void write(JSONObject e, JSONObject rec, boolean put) {
        JSONObject puts = e.getJSONObject("put");
        if (puts != null && put) for (String f : puts.keySet()) rec.put(f, value(puts.get(f), rec));
        JSONObject set = e.getJSONObject("set");
        if (set != null)
            for (String k : set.keySet())
                for (String f : set.getString(k).split(","))
                    if (p(k) != null) rec.put(f, typed(p(k), rec.get(f)));
        JSONObject join = e.getJSONObject("join");
        if (join != null)
            for (String f : join.keySet()) {
                String[] j = join.getString(f).split(":");
                JSONObject other = store.find(j[0], rec.get(j[1]));
                if (other != null) rec.put(f, other.get(j[2]));
            }
        JSONObject each = e.getJSONObject("each");
        Object items = each == null || p(each.getString("param")) == null ? null : JSON.parse(p(each.getString("param")));
        if (items instanceof JSONArray) {
            String coll = each.getString("coll"), link = each.getString("link");
            Object id = rec.get(store.idField(e.getString("coll")));
            boolean merge = each.getBooleanValue("merge"); // the items name their records by id: only the fields sent change
            if (!merge) store.coll(coll).removeIf(o -> String.valueOf(((JSONObject) o).get(link)).equals(String.valueOf(id)));
            for (Object item : (JSONArray) items) {
                if (!(item instanceof JSONObject)) continue;
                JSONObject old = merge ? store.find(coll, field((JSONObject) item, store.idField(coll))) : null;
                if (old != null) {
                    for (String k : ((JSONObject) item).keySet()) old.put(old.keySet().stream().filter(k::equalsIgnoreCase).findFirst().orElse(k), ((JSONObject) item).get(k));
                    continue;
                }
                JSONObject r = new JSONObject(true);
                r.put(store.idField(coll), store.nextId());
                r.putAll((JSONObject) item);
                r.put(link, id);
                if (each.getJSONObject("put") != null)
                    for (String f : each.getJSONObject("put").keySet()) r.put(f, value(each.getJSONObject("put").get(f), r));
                store.coll(coll).add(r);
            }
        }
    }

    /** The field of a record, its name read without case. */
    static Object field(JSONObject o, String name) {
        for (Map.Entry<String, Object> en : o.entrySet()) if (en.getKey().equalsIgnoreCase(name)) return en.getValue();
        return null;
    }

    /** Copies of the records with their counts {field: "coll:Field"} and children {field: "coll:Field"}: records of coll whose Field holds this record's id
     *  (and, with "coll:Field:param:Field2", whose Field2 equals the request's param); then "per" {field: template of the record}. */
    List<JSONObject> decorate(JSONObject e, List<JSONObject> records) {
        JSONObject counts = e.getJSONObject("counts"), children = e.getJSONObject("children"), per = e.getJSONObject("per");
        if (counts == null && children == null && per == null) return records;
        List<JSONObject> out = new ArrayList<>();
        String idField = store.idField(e.getString("coll"));
        for (JSONObject r : records) {
            JSONObject c = new JSONObject(true);
            c.putAll(r);
            for (JSONObject m : new JSONObject[]{counts, children}) {
                if (m == null) continue;
                for (String f : m.keySet()) {
                    String[] j = m.getString(f).split(":");
                    JSONArray hit = new JSONArray();
                    for (Object o : store.coll(j[0]))
                        if (String.valueOf(((JSONObject) o).get(j[1])).equals(String.valueOf(r.get(idField)))
                                && (j.length < 4 || String.valueOf(((JSONObject) o).get(j[3])).equals(p(j[2])))) hit.add(o);
                    c.put(f, m == counts ? (Object) hit.size() : hit);
                }
            }
            if (per != null) for (String f : per.keySet()) c.put(f, value(per.get(f), r));
            out.add(c);
        }
        return out;
    }

    JSONObject parts(JSONObject e, JSONObject answer, JSONObject rec) {
        JSONObject parts = e.getJSONObject("parts");
        if (parts != null)
            for (String k : parts.keySet()) {
                Object t = parts.get(k);
                answer.put(k, t instanceof JSONObject && ((JSONObject) t).containsKey("kind")
                        ? answer((JSONObject) t) : value(t, rec));
            }
        return answer;
    }

    /** Records of the entry's collection that the request's filters and the fixed conditions keep. */
    List<JSONObject> select(JSONObject e, JSONObject rec) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject where = e.getJSONObject("where"), like = e.getJSONObject("like");
        JSONObject cases = e.getJSONObject("cases");
        List<JSONObject> conditions = new ArrayList<>(); // the fixed ones and each sent case's: all hold together
        if (e.getJSONObject("fixed") != null) conditions.add(e.getJSONObject("fixed"));
        if (cases != null)
            for (String k : cases.keySet()) {
                JSONObject hit = cases.getJSONObject(k).getJSONObject(String.valueOf(p(k)));
                if (hit != null) conditions.add(hit);
            }
        next:
        for (Object o : store.coll(e.getString("coll"))) {
            JSONObject r = (JSONObject) o;
            if (where != null)
                for (String k : where.keySet()) {
                    String v = p(k), f = where.getString(k);
                    boolean keepZero = f.startsWith("="), prefix = f.startsWith("^");
                    if (v == null || v.isEmpty() || v.equals("-1") || (!keepZero && v.equals("0"))) continue;
                    if (!prefix && v.matches("\\d+(\\.\\d+)?-\\d+(\\.\\d+)?")) { // a range such as an area "80-100"
                        double got = number(String.valueOf(r.get(keepZero ? f.substring(1) : f)), -1);
                        if (got < number(v.split("-")[0], 0) || got > number(v.split("-")[1], 0)) continue next;
                        continue;
                    }
                    if (v.matches("\\d+(,\\d+)+")) { // a list of ids such as templates "1,2"
                        if (!Arrays.asList(v.split(",")).contains(String.valueOf(r.get(keepZero ? f.substring(1) : f)))) continue next;
                        continue;
                    }
                    if (v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                        String[] d = v.split("-");
                        v = String.format("%s-%02d-%02d", d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]));
                    }
                    if (!test(r.get(keepZero || prefix ? f.substring(1) : f), prefix ? "^" : "=", v)) continue next;
                }
            if (like != null)
                for (String k : like.keySet()) {
                    String v = p(k);
                    if (v == null || v.trim().isEmpty()) continue;
                    boolean found = false;
                    for (String f : like.getString(k).split(","))
                        found |= r.get(f) != null && String.valueOf(r.get(f)).contains(v.trim());
                    if (!found) continue next;
                }
            for (JSONObject fixed : conditions)
                for (String k : fixed.keySet()) {
                    if (k.equals("$turn")) {
                        if (!turn(r).contains(String.valueOf(value(fixed.get(k), rec)))) continue next;
                        continue;
                    }
                    if (k.contains("@")) {
                        Object got = r.get(k.substring(0, k.indexOf('@')));
                        Object items = got instanceof String && ((String) got).startsWith("[") ? JSON.parse((String) got) : got;
                        boolean found = false;
                        if (items instanceof JSONArray)
                            for (Object item : (JSONArray) items)
                                found |= item instanceof JSONObject && same(((JSONObject) item).get(k.substring(k.indexOf('@') + 1)), String.valueOf(value(fixed.get(k), rec)));
                        if (!found) continue next;
                        continue;
                    }
                    String op = k.matches(".*[\\^~!<>]") ? k.substring(k.length() - 1) : "=";
                    String f = op.equals("=") ? k : k.substring(0, k.length() - 1);
                    if (!test(r.get(f), op, value(fixed.get(k), rec))) continue next;
                }
            out.add(r);
        }
        String sort = e.getString("sort");
        if (sort != null) {
            boolean desc = sort.startsWith("-");
            String f = desc ? sort.substring(1) : sort;
            Comparator<JSONObject> c = Comparator.comparing(r -> String.valueOf(r.get(f)));
            out.sort(desc ? c.reversed() : c);
        }
        return out;
    }

    /** An on/off-duty sign made now, against the user's sign setting (the store record getMySignSetting answers): "status" 1 for
     *  an on-duty sign (attendanceType 1) after GotoWorkTime or an off-duty one before GoOffWorkTime, else 0; "distance" the metres
     *  from the setting's CompanyAddressX/Y (longitude, latitude) to the request's AddressX/Addressy. */
    Object sign(String what) {
        JSONObject setting = user == null ? null : store.find("stores", user.get("StoreID"));
        if (setting == null) return what.equals("status") ? 0 : null;
        if (what.equals("status")) {
            String now = new SimpleDateFormat("HH:mm").format(new java.util.Date());
            boolean on = "1".equals(p("attendanceType"));
            int past = now.compareTo(String.valueOf(setting.get(on ? "GotoWorkTime" : "GoOffWorkTime")));
            return on ? (past > 0 ? 1 : 0) : (past < 0 ? 1 : 0);
        }
        double lat1 = Math.toRadians(number(String.valueOf(setting.get("CompanyAddressY")), 0)), lat2 = Math.toRadians(number(p("Addressy"), 0));
        double dLon = Math.toRadians(number(p("AddressX"), 0) - number(String.valueOf(setting.get("CompanyAddressX")), 0));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Each day of the requested month with the selected go-to-work (AttendanceType 1) and off-work (2) signs: late or early by
     *  AttendanceStatus 1; a past weekday that is no holiday and has no such sign is a missed one. */
    JSONObject month(JSONObject e) {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        int year = (int) number(p("year"), c.get(Calendar.YEAR)), month = (int) number(p("month"), c.get(Calendar.MONTH) + 1);
        JSONArray holidays = store.company().getJSONArray("Holidays");
        List<JSONObject> signs = select(e, null);
        JSONArray days = new JSONArray();
        c.clear();
        c.set(year, month - 1, 1);
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            String date = String.format("%04d-%02d-%02d", year, month, d);
            JSONObject on = null, off = null;
            for (JSONObject s : signs)
                if (String.valueOf(s.get("SignTime")).startsWith(date)) {
                    if (same(s.get("AttendanceType"), "1")) on = s;
                    if (same(s.get("AttendanceType"), "2")) off = s;
                }
            int week = c.get(Calendar.DAY_OF_WEEK);
            boolean workday = week != Calendar.SATURDAY && week != Calendar.SUNDAY && date.compareTo(today) < 0
                    && (holidays == null || !holidays.contains(date));
            JSONObject day = new JSONObject(true);
            day.put("Number", d);
            day.put("Week", "日一二三四五六".substring(week - 1, week));
            day.put("DateStr", date);
            day.put("GoToWorkSignTime", on == null ? "" : on.get("SignTime"));
            day.put("GoOffWorkSignTime", off == null ? "" : off.get("SignTime"));
            day.put("IsLate", on != null && same(on.get("AttendanceStatus"), "1"));
            day.put("IsLeaveEarly", off != null && same(off.get("AttendanceStatus"), "1"));
            day.put("IsGotoWorkLeakCard", workday && on == null);
            day.put("IsGoOffWorkLeakCard", workday && off == null);
            days.add(day);
        }
        JSONObject m = new JSONObject(true);
        m.put("Year", year);
        m.put("Month", month);
        m.put("DayList", days);
        return m;
    }

    List<JSONObject> slice(List<JSONObject> all) {
        String index = p("pageindex") != null ? p("pageindex") : p("index");
        if (index == null) return all;
        int size = (int) number(p("pagesize") != null ? p("pagesize") : p("size"), 10);
        int from = Math.max(0, ((int) number(index, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static final String DAY = "^(\\d{4})-0?(\\d{1,2})-0?(\\d{1,2})\\b.*";

    static boolean test(Object got, String op, Object want) {
        if (want == null) return true;
        switch (op) {
            case "~":
                return got != null && String.valueOf(got).contains(String.valueOf(want));
            case "^":
                if (got != null && String.valueOf(want).matches("\\d{4}-\\d{1,2}-\\d{1,2}")) // a whole date: that day, padded or not
                    return String.valueOf(got).replaceAll(DAY, "$1-$2-$3").equals(String.valueOf(want).replaceAll(DAY, "$1-$2-$3"));
                return got != null && String.valueOf(got).startsWith(String.valueOf(want));
            case "!":
                return !same(got, String.valueOf(want));
            case "<":
            case ">":
                if ("".equals(want)) return true;
                if (got == null) return false;
                int c = got instanceof Number && want instanceof Number
                        ? Double.compare(((Number) got).doubleValue(), ((Number) want).doubleValue())
                        : String.valueOf(got).compareTo(String.valueOf(want));
                return op.equals("<") ? c < 0 : c > 0;
            default:
                return same(got, String.valueOf(want));
        }
    }

    static boolean same(Object got, String want) {
        if (got instanceof Boolean) return (Boolean) got == (want.equals("1") || want.equalsIgnoreCase("true"));
        if (got instanceof Number && want.matches("-?\\d+(\\.\\d+)?"))
            return new BigDecimal(got.toString()).compareTo(new BigDecimal(want)) == 0;
        return String.valueOf(got).equals(want);
    }

    /** A template's value: see the file comment. Objects and arrays are filled field by field. */
    Object value(Object t, JSONObject rec) {
        if (t instanceof JSONObject && ((JSONObject) t).containsKey("kind")) return answer((JSONObject) t);
        if (t instanceof JSONObject) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> en : ((JSONObject) t).entrySet()) o.put(en.getKey(), value(en.getValue(), rec));
            return o;
        }
        if (t instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object x : (JSONArray) t) a.add(value(x, rec));
            return a;
        }
        if (!(t instanceof String) || !((String) t).startsWith("$")) return t;
        String s = (String) t;
        if (s.contains(" | ")) {
            for (String a : s.split(" \\| ")) {
                Object v = value(a, rec);
                if (v != null && !"".equals(v)) return v;
            }
            return null;
        }
        if (s.contains(" - ")) {
            String[] a = s.split(" - ", 2);
            Object x = value(a[0], rec), y = value(a[1], rec);
            if (date(x) != null && date(y) != null) return days(y, x);
            return new BigDecimal(String.valueOf(x)).subtract(new BigDecimal(String.valueOf(y)));
        }
        if (s.equals("$now")) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        if (s.equals("$today") || s.startsWith("$day")) {
            Calendar c = Calendar.getInstance();
            String n = s.startsWith("$day") ? s.substring(5) : "0";
            int days = n.matches("\\d+") ? Integer.parseInt(n) : (int) number(p(n), 0);
            if (days == 0 && !n.matches("\\d+")) return "";
            if (s.startsWith("$day")) c.add(Calendar.DAY_OF_MONTH, s.charAt(4) == '-' ? -days : days);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        }
        if (s.startsWith("$span.")) {
            long minutes;
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d HH:mm");
                minutes = Math.max(0, (f.parse(p("endTime")).getTime() - f.parse(p("beginTime")).getTime()) / 60000);
            } catch (Exception ex) {
                minutes = 0;
            }
            return s.endsWith("days") ? minutes / 1440 : s.endsWith("hours") ? minutes % 1440 / 60 : minutes % 60;
        }
        if (s.equals("$turn")) return rec != null && turn(rec).contains(String.valueOf(user.get("UserID")));
        if (s.equals("$verdict")) return verdict(rec);
        if (s.startsWith("$devices.")) return devices(rec, s.substring(9));
        if (s.startsWith("$cut:")) {
            String[] a = s.split(":");
            String v = rec == null || rec.get(a[1]) == null ? "" : String.valueOf(rec.get(a[1]));
            return v.substring(Math.min(v.length(), Integer.parseInt(a[2])), Math.min(v.length(), Integer.parseInt(a[3])));
        }
        if (s.startsWith("$link:")) return store.company().getString("ShareRoot") + "/" + s.substring(6) + "/" + newId;
        if (s.equals("$id")) return newId;
        if (s.equals("$id.text")) return String.valueOf(newId);
        if (s.equals("$rec")) return rec;
        if (s.startsWith("$not.")) return rec == null || !Boolean.TRUE.equals(rec.get(s.substring(5)));
        if (s.equals("$code")) {
            String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            System.err.println("backend: code " + code + " for " + params);
            return code;
        }
        if (s.startsWith("$user.")) {
            Object v = user;
            for (String f : s.substring(6).split("\\.")) v = v instanceof JSONObject ? ((JSONObject) v).get(f) : null;
            return v;
        }
        if (s.startsWith("$company.")) return store.company().get(s.substring(9));
        if (s.startsWith("$param.")) return typed(p(s.substring(7)), null);
        if (s.startsWith("$rec.")) return rec == null ? null : rec.get(s.substring(5));
        if (s.startsWith("$sign.")) return sign(s.substring(6));
        if (s.startsWith("$join:")) {
            String[] a = s.split(":");
            JSONObject other = rec == null ? null : store.find(a[1], rec.get(a[2]));
            return other == null ? null : other.get(a[3]);
        }
        if (s.startsWith("$case:")) {
            String[] a = s.split(":"), w = a[2].split("=");
            String r = rec != null && same(rec.get(a[1]), w[0]) ? w[1] : a[3];
            return r.startsWith("$") ? value(r, rec) : typed(r, null);
        }
        if (s.startsWith("$text:")) return JSON.toJSONString(value("$" + s.substring(6), rec));
        if (s.startsWith("$time:")) {
            Object v = value("$" + s.substring(6), rec);
            return date(v) == null ? v : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date(v));
        }
        if (s.startsWith("$dict:")) {
            String[] a = s.split(":");
            JSONObject d = new JSONObject(true);
            for (Object o : store.coll(a[1])) d.put(String.valueOf(((JSONObject) o).get(a[2])), ((JSONObject) o).get(a[3]));
            return d;
        }
        if (s.startsWith("$count:") || s.startsWith("$sum:") || s.startsWith("$pluck:") || s.startsWith("$span:")) {
            int names = s.startsWith("$count:") ? 1 : s.startsWith("$span:") ? 3 : 2; // coll and its fields named
            String[] a = s.substring(s.indexOf(':') + 1).split(":", names + 1);
            JSONObject e = new JSONObject();
            e.put("coll", a[0]);
            String conds = a.length > names ? a[a.length - 1] : null;
            if (conds != null) {
                JSONObject fixed = new JSONObject(true);
                for (String c : conds.split(",")) {
                    Matcher m = COND.matcher(c);
                    if (!m.matches()) continue;
                    String op = m.group(2).equals("=") ? "" : m.group(2).substring(0, 1);
                    fixed.put(m.group(1) + op, m.group(3).startsWith("$") ? m.group(3) : typed(m.group(3), null));
                }
                e.put("fixed", fixed);
            }
            List<JSONObject> l = select(e, rec);
            if (s.startsWith("$count:")) return l.size();
            if (s.startsWith("$span:")) {
                Object from = null, to = null;
                for (JSONObject r : l) {
                    if (date(r.get(a[1])) != null && (from == null || days(r.get(a[1]), from) > 0)) from = r.get(a[1]);
                    if (date(r.get(a[2])) != null && (to == null || days(to, r.get(a[2])) > 0)) to = r.get(a[2]);
                }
                return from == null || to == null ? 0 : days(from, to) + 1;
            }
            if (s.startsWith("$pluck:")) {
                JSONArray values = new JSONArray();
                for (JSONObject r : l) values.add(a[1].equals("*") ? r : r.get(a[1]));
                return values;
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject r : l) { // Field*Field: the sum of their products; whole numbers stay whole
                BigDecimal product = BigDecimal.ONE;
                for (String f : a[1].split("\\*")) {
                    String v = String.valueOf(r.get(f)).trim();
                    product = product.multiply(v.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(v) : BigDecimal.valueOf(number(v, 0)));
                }
                sum = sum.add(product);
            }
            return sum;
        }
        return t;
    }

    /** A date or date-time text such as "2024-3-5" or "2024-03-05 08:30[:00]", else null. */
    static java.util.Date date(Object v) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?").matcher(v == null ? "" : String.valueOf(v).trim());
        if (!m.matches()) return null;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return c.getTime();
    }

    /** The whole days from the day of date a to that of date b. */
    static long days(Object a, Object b) {
        return Math.round((date(String.valueOf(b).split(" ")[0]).getTime() - date(String.valueOf(a).split(" ")[0]).getTime()) / 86400000.0);
    }

    /** A request value stored as the type the field holds, else as a number or boolean where it reads as one. */
    static Object typed(String v, Object like) {
        if (v == null) return null;
        if (like instanceof Boolean) return v.equals("1") || v.equalsIgnoreCase("true");
        if (like instanceof Number || v.matches("-?(0|[1-9]\\d{0,8})")) {
            try {
                return v.contains(".") ? new BigDecimal(v) : (Object) Long.valueOf(v.trim()).intValue();
            } catch (NumberFormatException e) {
                return v;
            }
        }
        if (v.equals("true") || v.equals("false")) return Boolean.valueOf(v);
        if ((v.startsWith("[") || v.startsWith("{")) && like instanceof JSONArray) return JSON.parse(v);
        return v;
    }

    static double number(String v, double fallback) {
        try {
            return v == null ? fallback : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
