/*
 * Exercises the mine tab's sign-in and the wallet, points and red packet screens against a backend
 * started once for the class. Helpers reach each screen the way a user does. mineTab opens the
 * home screen on its mine tab. fromMenu clicks the grid entry whose PreferenceEntity id equals an
 * icon resource, then builds the activity from the intent that click started. The tests read
 * backend state straight from its tables, through rows (a table filtered by userId) and points
 * (the sum of a user's point log prices). This lets assertions compare what the screens show with
 * what the server recorded.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.model.db.PreferenceEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.sharesdk.framework.ShareAccount;

public class WalletTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** the home screen on its mine tab, its one-second guard against double taps reset */
    private static Activity mineTab() {
        // Clears the guard's last tap so this click on the tab is not dropped when an earlier
        // helper call clicked less than a second ago.
        Launch.forgetLastTap();
        Activity home = Launch.home();
        home.findViewById(R.id.home_mine).performClick();
        // Idling runs the tab switch posted to the main looper, so the caller's view lookups see
        // the mine tab.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** @return the screen the mine tab's menu entry with this icon opens */
    private static <T extends Activity> T fromMenu(int icon, Class<T> screen) {
        Activity home = mineTab();
        GridView menu = (GridView) home.findViewById(R.id.view_mine_menu_grid_view);
        // Each item is scanned and each one whose id equals the icon is clicked on a row view made
        // through the adapter with no recycled view, so the click does not depend on the grid
        // having laid out children.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((PreferenceEntity) menu.getAdapter().getItem(i)).getId() == icon) {
                menu.getAdapter().getView(i, null, menu).findViewById(R.id.item_home_mine_menu_container).performClick();
            }
        }
        // Launch.started gives the intent the click started for that class, and setup runs the new
        // activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, Launch.started(home, screen)).setup().get();
    }

    /**
     * Returns, in table order, each backend row whose userId equals the given one; the id is read
     * through Number so int and long values both match.
     */
    private static List<Map<String, Object>> rows(String table, long userId) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> row : backend.table(table)) {
            if (((Number) row.get("userId")).longValue() == userId) {
                own.add(row);
            }
        }
        return own;
    }

    /**
     * Sums the price of each of the user's pointLogs rows; with no rows the result is 0.
     */
    private static int points(long userId) {
        int points = 0;
        for (Map<String, Object> log : rows("pointLogs", userId)) {
            points += ((Number) log.get("price")).intValue();
        }
        return points;
    }

    @Test
    public void signingInGrowsTheDaysAndPointsOncePerDay() {
        // A new user gets a check row dated 86400 before Backend.now, held as yesterday, with days
        // at 2, so today's sign-in continues that run.
        long userId = Users.registered(backend, "13912340011", "abc12345").getId();
        Map<String, Object> yesterday = new LinkedHashMap<>();
        yesterday.put("userId", userId);
        yesterday.put("createTime", Backend.now() - 86400);
        yesterday.put("days", 2);
        backend.table("checks").add(yesterday);

        Activity home = mineTab();
        // The latest popup is captured before the click so the wait below ends only on a new
        // popup, not one left from earlier.
        PopupWindow before = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        home.findViewById(R.id.view_mine_top_sign_in).performClick();
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != before);
        View popup = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow().getContentView();
        // The run of 2 days plus today gives 3 in the text, and the 15 points shown must match the
        // sum of the user's point log prices.
        assertEquals("3天\n获得15好看点", ((TextView) popup.findViewById(R.id.dialog_sign_in_days)).getText().toString());
        assertEquals(15, points(userId));

        // A fresh mine tab is opened for the second sign-in on the same day.
        Activity again = mineTab();
        TextView signIn = (TextView) again.findViewById(R.id.view_mine_top_sign_in);
        // Toasts are reset so that only a toast raised by this tap can end the wait.
        ShadowToast.reset();
        signIn.performClick();
        // Either the already-signed-in toast or the button text turning to signed in ends the
        // wait; then there must still be only 2 check rows and 15 points.
        waitUntil(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()) || "已签到".equals(signIn.getText().toString()));
        assertEquals(2, rows("checks", userId).size());
        assertEquals(15, points(userId));
    }

    /** asks the wallet screen for a withdrawal of the amount by the method (R.id.dialog_wallet_method_*) */
    private static void withdraw(MineWalletActivity screen, String amount, int method) {
        // The helper waits until the wallet screen has created walletDialog before clicking the
        // button and filling its content view.
        waitUntil(() -> screen.walletDialog != null);
        screen.findViewById(R.id.view_mine_points_button).performClick();
        View dialog = screen.walletDialog.getContentView();
        ((EditText) dialog.findViewById(R.id.dialog_wallet_amount)).setText(amount);
        ((RadioGroup) dialog.findViewById(R.id.dialog_wallet_method_group)).check(method);
        ((EditText) dialog.findViewById(R.id.dialog_wallet_account)).setText("kan@example.com");
        // Amount, payout method and account are set before confirm, so the request carries all
        // three.
        dialog.findViewById(R.id.dialog_wallet_confirm).performClick();
    }

    @Test
    public void aWithdrawalAfterTheWechatSignInLowersTheBalanceAndIsLogged() {
        Users.logIn("13800000001", "123456");
        // The sign-in account id is fixed here and expected later as the withdrawal's accountNo;
        // it is set back to null after the wait.
        ShareAccount.set("o6_wallet_user_1");
        MineWalletActivity screen = fromMenu(R.drawable.ic_mine_wallet, MineWalletActivity.class);
        withdraw(screen, "18.5", R.id.dialog_wallet_method_wechat);
        // A third record means the new withdrawal has joined the two already in the list.
        waitUntil(() -> screen.recordAdapter.getData().size() == 3);
        ShareAccount.set(null);

        // The balance reads 30.0 after 18.5 is taken.
        assertEquals(30.0, screen.balance, 0.001);
        // The newest record is first in the adapter and carries the withdrawal note.
        assertEquals("提现", screen.recordAdapter.getData().get(0).getNote());
        // The backend's third cashLogs row for user 1 is the new one; its accountNo is the sign-in
        // id set above, not the address typed into the dialog, and its type is 1.
        assertEquals("o6_wallet_user_1", rows("cashLogs", 1).get(2).get("accountNo"));
        assertEquals(1, ((Number) rows("cashLogs", 1).get(2).get("type")).intValue());
        // The label shows the balance with two decimals, here 30.00.
        assertTrue(((TextView) screen.findViewById(R.id.view_mine_points_count)).getText().toString().startsWith("30.00"));
    }

    @Test
    public void aWithdrawalUnderTheMinimumIsRefused() {
        Users.logIn("13800000002", "654321");
        MineWalletActivity screen = fromMenu(R.drawable.ic_mine_wallet, MineWalletActivity.class);
        // An amount of 5 is refused as under the minimum, which the app reports with a toast.
        withdraw(screen, "5", R.id.dialog_wallet_method_alipay);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast is the app's audit-failed text, user 2 still has a single cashLogs row, and
        // the balance stays at 20.0.
        assertEquals(screen.getString(R.string.tips_post_cash_audit_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("cashLogs", 2).size());
        assertEquals(20.0, screen.balance, 0.001);
    }

    @Test
    public void aRedPacketsDetailOpensFromTheList() {
        Users.logIn("13800000001", "123456");
        MinePointsActivity points = fromMenu(R.drawable.ic_mine_points, MinePointsActivity.class);
        // The toolbar's right button on the points screen starts the red packet list built below.
        points.findViewById(R.id.toolbar_primary_right_btn).performClick();
        RedEnvelopeRecodeActivity packets = Robolectric.buildActivity(RedEnvelopeRecodeActivity.class,
                Launch.started(points, RedEnvelopeRecodeActivity.class)).setup().get();
        ListView list = (ListView) packets.findViewById(R.id.lv_red_envelope_recode);
        // The list loads asynchronously; at least two rows are needed because the row at index 1
        // is the one opened.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // The click is given a row view made by the adapter, with position 1 and id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        RedPacketDetailActivity detail = Robolectric.buildActivity(RedPacketDetailActivity.class,
                Launch.started(packets, RedPacketDetailActivity.class)).setup().get();
        ListView logs = (ListView) detail.findViewById(R.id.detail_listView);
        waitUntil(() -> logs.getAdapter() != null && logs.getAdapter().getCount() >= 2);
        View first = logs.getAdapter().getView(0, null, logs);
        // The first log row of the detail must show the name the backend holds for that packet.
        assertEquals("林间", ((TextView) first.findViewById(R.id.name)).getText().toString());
    }
}
