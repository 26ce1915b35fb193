// Part of the stand-in backend (see StubServer): app tasks. The task list, one app, a task's steps with each
// user's state, claiming the next step, a user's task log and the screenshots uploaded for a step.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskRoutes implements StubServer.Routes {

    /** A claimed step's state, as the app's TaskBean reads it. An unclaimed step answers NOT_STARTED. */
    public static final int REVIEW = 0, PASSED = 1, REJECTED = 2, NOT_STARTED = 3;

    private final StubServer server;
    /** For tests: a claim (GetApplyTask) waits this many ms, letting other requests through, before it is stored. */
    public volatile long claimDelay;

    TaskRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public Object answer(StubServer.Req r) throws InterruptedException {
        switch (r.seg[0]) {
            case "ApplyList":
                return applyList(Integer.parseInt(r.seg[2]), Integer.parseInt(r.seg[3]), Integer.parseInt(r.seg[4]));
            case "ApplyOneModel": {
                JsonObject reply = new JsonObject();
                reply.add("ApplyOneModelResult", server.find("apps", "id", r.seg[1]));
                return reply;
            }
            case "ApplyDeatilsTaskList":
                return steps(r.seg[1], Integer.parseInt(r.seg[2]));
            case "GetApplyTask": {
                if (claimDelay > 0) server.wait(claimDelay);
                JsonObject reply = new JsonObject();
                reply.addProperty("GetApplyTaskResult", claim(r.seg[1], Integer.parseInt(r.seg[2])));
                return reply;
            }
            case "GetApplyTaskLog":
                return taskLog(Integer.parseInt(r.seg[1]));
            case "UploadApplyPhoto": {
                JsonObject reply = new JsonObject();
                reply.addProperty("UploadApplyPhotoResult", upload(r.json()));
                return reply;
            }
            default:
                return null;
        }
    }

    /** The active tasks, hot (atype 3: by orders), newest (2: by atime) or as listed (0), one page of size rows. */
    private JsonObject applyList(int atype, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("appTasks")) {
            if (e.getAsJsonObject().get("status").getAsBoolean()) rows.add(e.getAsJsonObject());
        }
        if (atype == 3) rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("orders").getAsInt()).reversed());
        if (atype == 2) rows.sort(Comparator.comparing((JsonObject o) -> o.get("atime").getAsString()).reversed());
        JsonArray items = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("steps");
            row.add("App_apply", server.find("apps", "id", row.get("aid").getAsString()));
            items.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("ApplyListResult", items);
        return reply;
    }

    /** The task's steps, each with this user's state and the reason of a rejection. */
    private JsonObject steps(String taskId, int uid) {
        JsonArray items = new JsonArray();
        JsonObject task = server.find("appTasks", "id", taskId);
        if (task != null) {
            JsonArray steps = task.getAsJsonArray("steps");
            for (int no = 1; no <= steps.size(); no++) {
                JsonObject c = claimOf(taskId, uid, no);
                JsonObject item = new JsonObject();
                item.addProperty("status", c == null ? NOT_STARTED : c.get("status").getAsInt());
                item.add("result", c == null ? null : c.get("result"));
                item.add("App_adtake", steps.get(no - 1));
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ApplyDeatilsTaskListResult", items);
        return reply;
    }

    /**
     * The step the user now holds: the first step when none is claimed yet, the next one once the last claimed
     * step has passed, else the claimed step itself; 0 when every step has passed.
     */
    private int claim(String taskId, int uid) {
        JsonObject task = server.find("appTasks", "id", taskId);
        if (task == null) return 0;
        int count = task.getAsJsonArray("steps").size();
        int no = 0;
        while (no < count && claimOf(taskId, uid, no + 1) != null) no++;
        if (no > 0 && claimOf(taskId, uid, no).get("status").getAsInt() != PASSED) return no;
        if (no == count) return 0;
        JsonObject c = new JsonObject();
        c.addProperty("tid", Integer.parseInt(taskId));
        c.addProperty("uid", uid);
        c.addProperty("no", no + 1);
        c.addProperty("status", REVIEW);
        c.addProperty("claimed", System.currentTimeMillis());
        server.table("appClaims").add(c);
        return no + 1;
    }

    private JsonObject claimOf(String taskId, int uid, int no) {
        for (JsonElement e : server.table("appClaims")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("tid").getAsString().equals(taskId) && c.get("uid").getAsInt() == uid && c.get("no").getAsInt() == no) {
                return c;
            }
        }
        return null;
    }

    /** The tasks the user has claimed a step of, the latest claim first. */
    private JsonObject taskLog(int uid) {
        List<JsonObject> claims = new ArrayList<>();
        for (JsonElement e : server.table("appClaims")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) claims.add(e.getAsJsonObject());
        }
        claims.sort(Comparator.comparingLong((JsonObject c) -> c.get("claimed").getAsLong()).reversed());
        JsonArray items = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : claims) {
            String tid = c.get("tid").getAsString();
            JsonObject task = server.find("appTasks", "id", tid);
            if (task == null || seen.contains(tid)) continue;
            seen.add(tid);
            JsonObject item = new JsonObject();
            item.addProperty("id", task.get("id").getAsInt());
            item.addProperty("aid", task.get("aid").getAsInt());
            item.add("App_apply", server.find("apps", "id", task.get("aid").getAsString()));
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("GetApplyTaskLogResult", items);
        return reply;
    }

    /**
     * Keeps the screenshots of a claimed step and puts the step under review: 1 stored, -1 no such task, 0 the user
     * holds no such step, 2 the step has already passed, 3 this device already submitted the step for another user.
     */
    private int upload(JsonObject body) {
        String tid = body.get("tid").getAsString();
        int uid = body.get("uid").getAsInt();
        int no = body.get("no").getAsInt();
        String device = body.get("result").getAsString();
        if (server.find("appTasks", "id", tid) == null) return -1;
        JsonObject c = claimOf(tid, uid, no);
        if (c == null) return 0;
        if (c.get("status").getAsInt() == PASSED) return 2;
        for (JsonElement e : server.table("appUploads")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("tid").getAsString().equals(tid) && u.get("no").getAsInt() == no
                    && u.get("result").getAsString().equals(device) && u.get("uid").getAsInt() != uid) {
                return 3;
            }
        }
        JsonObject u = new JsonObject();
        for (String k : new String[]{"tid", "uid", "no", "result", "screenN", "screenT", "screenH"}) u.add(k, body.get(k));
        server.table("appUploads").add(u);
        c.addProperty("status", REVIEW);
        c.remove("result");
        c.addProperty("uploaded", true);
        return 1;
    }
}
