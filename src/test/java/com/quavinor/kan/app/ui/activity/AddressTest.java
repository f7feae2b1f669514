/*
 * Drives the address list and the add/modify screen under Robolectric against a backend started
 * once for the class, then checks both the screen's adapter and the backend's "addresses" table.
 * fill acts like a user: it types a name, a fixed phone and a street, optionally chooses province,
 * city and area through pick, taps the toolbar save and waits for the screen to finish. stored
 * filters the shared table by user id, so its rows in table order stand for one user's addresses.
 * The first test adds, edits, sets a default and deletes; the second seeds rows directly and
 * checks that pick mode posts the chosen address on the default EventBus.
 */
package com.quavinor.kan.app.ui.activity;

import org.junit.BeforeClass;
import backend.Backend;
import java.io.IOException;
import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.Users;
import com.quavinor.kan.library.wheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AddressTest extends AppTest {

    /**
     * Runs once before either test, so both tests share the same tables; they log in different
     * users and read rows through stored.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }



    /** picks the item at index of the wheel popup that the click opens */
    private static void pick(View select, int index) {
        // The latest popup is recorded before the click so the wait can tell that a new one
        // opened; comparing by reference also works when no popup existed yet.
        PopupWindow before = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        select.performClick();
        // The popup may appear only after the click returns, so this waits until the latest popup
        // is a different object from the one recorded.
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != before);
        View popup = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((WheelVerticalView) popup.findViewById(R.id.wheel_view_wheel_picker)).setCurrentItem(index);
        // The OK button commits the wheel's current item to the field the click came from.
        popup.findViewById(R.id.wheel_view_ok).performClick();
    }

    /** fills the address screen the intent starts, and saves it */
    private static void fill(Intent intent, String man, String street, int province, int city, int area) {
        // setup drives the screen through its creation lifecycle so its views exist before text is
        // typed into them.
        AddOrModifyAddressActivity screen = Robolectric.buildActivity(AddOrModifyAddressActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.add_or_modify_address_name_edit)).setText(man);
        ((EditText) screen.findViewById(R.id.add_or_modify_address_phone_edit)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.add_or_modify_address_detail_edit)).setText(street);
        // A negative province skips all three wheels and keeps the region the screen already
        // holds; the edit step passes -1 for this. Otherwise the picks run province, then city,
        // then area.
        if (province >= 0) {
            pick(screen.findViewById(R.id.add_or_modify_address_province_select), province);
            pick(screen.findViewById(R.id.add_or_modify_address_city_select), city);
            pick(screen.findViewById(R.id.add_or_modify_address_area_select), area);
        }
        screen.findViewById(R.id.toolbar_primary_right_btn).performClick();
        // fill returns only once the screen is finishing, which the save tap leads to.
        waitUntil(screen::isFinishing);
    }

    /**
     * Returns the rows whose userId equals the given id, in table order; userId is read as a
     * Number because seeded rows may hold a boxed long or another numeric type.
     */
    private static List<Map<String, Object>> stored(long userId) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> address : backend.table("addresses")) {
            if (((Number) address.get("userId")).longValue() == userId) {
                own.add(address);
            }
        }
        return own;
    }

    @Test
    public void addTwoEditOneMakeItDefaultDeleteOne() {
        long userId = Users.logIn("13800000002", "654321").getId();
        // the mine tab's avatar opens the user's info, whose address row opens the addresses
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_top_avatar, UserInfoActivity.class)).setup().get();
        info.findViewById(R.id.user_info_modify_address_container).performClick();
        ActivityController<MineAddressActivity> controller = Robolectric.buildActivity(MineAddressActivity.class,
                Launch.started(info, MineAddressActivity.class)).setup();
        MineAddressActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.mine_address_swipe_list);

        // Each entry holds name, street and the province wheel index as text; city and area are
        // index 0. The asserts below show index 0 gives 北京市/北京市/东城区 and index 2 gives 广东省.
        for (String[] address : new String[][]{{"张三", "幸福路1号", "0"}, {"李四", "滨海路8号", "2"}}) {
            // Pausing before the add screen opens and resuming after it is saved imitates leaving
            // and returning to the list, and that return is what brings the new address into it.
            controller.pause();
            screen.findViewById(R.id.mine_address_add_button).performClick();
            int province = Integer.parseInt(address[2]);
            // The add button's click started an intent; getNextStartedActivity hands it to fill to
            // build the add screen.
            fill(shadowOf(screen).getNextStartedActivity(), address[0], address[1], province, 0, 0);
            controller.resume();
        }
        // A count of 2 shows the reloads after both returns have delivered both saved addresses.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        List<Map<String, Object>> stored = stored(userId);
        // Province, city, area and street of the first row are joined into one string to check all
        // four at once.
        assertEquals("北京市北京市东城区幸福路1号", "" + stored.get(0).get("province") + stored.get(0).get("city") + stored.get(0).get("area") + stored.get(0).get("street"));
        assertEquals("广东省", stored.get(1).get("province"));

        // edit the second: a new street
        controller.pause();
        // Tapping row 1 opens the edit screen for the second address.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        fill(shadowOf(screen).getNextStartedActivity(), "李四", "滨海路9号", -1, 0, 0);
        controller.resume();
        // The backend is checked first, then the adapter, since the list reloads only after the
        // save has reached the server.
        waitUntil(() -> "滨海路9号".equals(stored(userId).get(1).get("street")));
        waitUntil(() -> "滨海路9号".equals(screen.addressAdapter.getItem(1).getStreet()));

        // the list reloads of each return to the screen have all arrived
        waitUntil(() -> OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // the first address was the default; make the second one default
        assertEquals(1, ((Number) stored(userId).get(0).get("isDefault")).intValue());
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_mine_address_set_default).performClick();
        waitUntil(() -> ((Number) stored(userId).get(1).get("isDefault")).intValue() == 1);
        // Setting the second row as default clears the flag on the first.
        assertEquals(0, ((Number) stored(userId).get(0).get("isDefault")).intValue());
        waitUntil(() -> screen.addressAdapter.getItem(1).getIsDefault() == 1);
        assertEquals(0, screen.addressAdapter.getItem(0).getIsDefault());

        // delete the first through its swipe menu
        Object second = stored(userId).get(1);
        View row = list.getAdapter().getView(0, null, list);
        ArrayList<View> buttons = new ArrayList<>();
        // The delete button is found in row 0's view by its visible text.
        row.findViewsWithText(buttons, "删除", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        waitUntil(() -> stored(userId).size() == 1);
        assertEquals(second, stored(userId).get(0));
        waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    /**
     * Records the data of events with code 100027 only; address stays null until such an event
     * arrives.
     */
    public static class Picked {
        AddressEntity address;

        @Subscribe
        public void receive(EventCenter<AddressEntity> event) {
            if (event.getEventCode() == 100027) {
                address = event.getData();
            }
        }
    }

    @Test
    public void pickModeHandsOnTheChosenAddress() {
        long userId = Users.logIn("13800000001", "123456").getId();
        // Each seeded row has only id, userId and street, added in this order.
        for (String street : new String[]{"幸福路1号", "滨海路8号", "长江路3号"}) {
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("id", backend.nextId("addresses"));
            address.put("userId", userId);
            address.put("street", street);
            backend.table("addresses").add(address);
        }
        // The second row's id is passed as the preselected address, so row 1 should show as
        // selected.
        int preset = ((Number) stored(userId).get(1).get("id")).intValue();
        Picked picked = new Picked();
        // Registered before the screen opens and unregistered in finally, so a failing assertion
        // cannot leave this subscriber on the shared default bus.
        EventBus.getDefault().register(picked);
        try {
            // as the order screen opens it: pick mode, the order's address preselected
            MineAddressActivity screen = Robolectric.buildActivity(MineAddressActivity.class,
                    new Intent(NiceLookApplication.getInstance(), MineAddressActivity.class)
                            .putExtra("KEY_BUNDLE_TYPE", 4098).putExtra("KEY_BUNDLE_ADDRESS_ID", preset)).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.mine_address_swipe_list);
            waitUntil(() -> list.getAdapter().getCount() == 3);
            assertTrue(screen.addressAdapter.getItem(1).isSelected());
            // Checks the third row, replacing the preselected one.
            list.getAdapter().getView(2, null, list).findViewById(R.id.item_mine_address_check).performClick();
            screen.findViewById(R.id.toolbar_primary_right_btn).performClick();
            // No wait comes before these asserts, so the event is delivered and finishing begins
            // during the save click itself.
            assertEquals("长江路3号", picked.address.getStreet());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }
}
