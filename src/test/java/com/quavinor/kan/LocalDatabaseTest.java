package com.quavinor.kan;

import org.junit.BeforeClass;
import backend.Backend;
import java.io.IOException;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;

import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.model.db.PreferenceEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;

public class LocalDatabaseTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }



    @Test
    public void theStartKeepsTheServersPreferences() {
        int served = backend.table("preferences").size();
        waitUntil(() -> DataSupport.count(PreferenceEntity.class) == served);
        List<String> names = new ArrayList<>();
        for (PreferenceEntity preference : DataSupport.findAll(PreferenceEntity.class)) {
            names.add(preference.getName());
        }
        List<String> expected = new ArrayList<>();
        for (java.util.Map<String, Object> row : backend.table("preferences")) {
            expected.add((String) row.get("name"));
        }
        assertEquals(expected, names);
    }

    private static McgEntity group(int materialGroupId, int status, String topic, long time) {
        McgEntity group = new McgEntity();
        group.setMaterialGroupId(materialGroupId);
        group.setStatus(status);
        group.setRoomJid("room7@conference.kan");
        group.setTopic(topic);
        group.setTime(time);
        group.setCreateTime(time);
        group.saveThrows();
        return group;
    }

    @Test
    public void rowsReadBackTheWayTheScreensAsk() {
        group(1, 1, "stage", 30);
        group(2, 1, "stage", 10);
        group(2, 1, "stage", 20);
        group(3, 10, "stage", 40);
        group(4, 1, "hall", 50);

        List<McgEntity> live = DataSupport.where("status = 1 and topic = ? and roomJid like ?", "stage", "%room7%")
                .order("time asc").find(McgEntity.class);
        assertEquals(3, live.size());
        assertEquals(10, live.get(0).getTime());
        assertEquals(30, live.get(2).getTime());
        assertEquals(2, DataSupport.where("status = 1 and roomJid like ? and topic = ? group by materialGroupId",
                "%room7%", "stage").find(McgEntity.class).size());
        assertEquals(1, DataSupport.where("status = 10 and roomJid like ? and createTime < ?", "%room7%", "100")
                .count(McgEntity.class));

        DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", "2");
        assertEquals(3, DataSupport.count(McgEntity.class));

        NodeMsgEntity barrage = new NodeMsgEntity();
        barrage.setGroupId(5);
        barrage.setTime(123);
        barrage.saveThrows();
        assertEquals(Long.valueOf(123), DataSupport.where("groupId in (5,6)").max(NodeMsgEntity.class, "time", long.class));
    }

    @Test
    public void anEntitySavedTwiceIsOneRow() {
        OssFileInfoEntity file = new OssFileInfoEntity();
        file.setFileId(9);
        file.setStatus(1);
        file.saveThrows();
        file.setStatus(2);
        file.saveThrows();
        List<OssFileInfoEntity> rows = DataSupport.where("fileId = ?", "9").find(OssFileInfoEntity.class);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getStatus());
    }
}
