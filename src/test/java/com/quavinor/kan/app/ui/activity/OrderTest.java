/*
 * Drives ticket buying end to end through the app's screens, against a backend started once for
 * the class, and checks both what the screens show and what the backend tables hold. The helpers
 * are called in the order a user goes: buyer seeds and logs in a user, ticketList and choose pick
 * tickets on project 3, orderPage opens the order page, pickAddress sets the address, and
 * payResult pays and waits for the result page. myOrders and newestOrder then read the order list.
 * The payment tests install their own Alipay or WeChat answer and clear it in a finally block, so
 * each later test again gets the default answer. All tests share the backend tables, so they read
 * the newest rows or compare with counts taken earlier rather than rely on fixed positions.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.Launch.started;
import static com.quavinor.kan.app.ui.activity.ProjectDetailTest.open;
import static com.quavinor.kan.app.ui.activity.ProjectDetailTest.start;
import static com.quavinor.kan.app.ui.activity.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alipay.sdk.app.AlipayUser;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WeChatUser;
import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.library.utils.Md5Utils;
import com.quavinor.kan.wxapi.WXPayEntryActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class OrderTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Assigns the backend field inherited from AppTest, which every helper and test below
        // reads.
        backend = Backend.start();
    }

    /** logs in a new user of the stand-in, with one address (not the default one) */
    static long buyer() {
        // nextId gives a fresh id on each call, so each test buys as a new user with no earlier
        // orders, and the phone number comes from that id: id 7 gives "139" plus "00000007".
        long id = backend.nextId("users");
        String phone = String.format("139%08d", id);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("nickName", "买家" + id);
        user.put("phoneNumber", phone);
        // The stored password is MD5 applied twice to the plain text that logIn is given at the
        // end of this method.
        user.put("password", Md5Utils.md5(Md5Utils.md5("buyer")));
        backend.table("users").add(user);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", backend.nextId("addresses"));
        address.put("userId", id);
        address.put("man", "张三");
        address.put("contact", "13900000000");
        address.put("province", "上海市");
        address.put("city", "上海市");
        address.put("area", "徐汇区");
        address.put("street", "漕溪北路1号");
        // Because this is not the default address, the order page starts without one and
        // pickAddress has to choose it.
        address.put("isDefault", 0);
        backend.table("addresses").add(address);
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("id", backend.nextId("pointLogs"));
        points.put("userId", id);
        points.put("note", "签到");
        points.put("type", 1);
        // These 500 points are what the first test switches on, taking 740 down to 735.00, so 100
        // points count as one yuan there.
        points.put("price", 500);
        backend.table("pointLogs").add(points);
        Users.logIn(phone, "buyer");
        return id;
    }

    /** the ticket list the project's buy button opens, its sessions loaded */
    static BuyTicketListActivity ticketList() {
        // open returns only once the project's detail has arrived and no HTTP call is still
        // running.
        ProjectDetailActivity detail = open(3);
        // Clears the remembered tap so the buy button's click is not dropped as a repeat of an
        // earlier tap.
        Launch.forgetLastTap();
        detail.findViewById(R.id.project_detail_sell_buy_ticket_btn).performClick();
        // started gives the intent the detail page fired for BuyTicketListActivity, and start
        // builds and sets up that screen from it.
        BuyTicketListActivity screen = start(BuyTicketListActivity.class, started(detail, BuyTicketListActivity.class));
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.buy_ticket_list_animated_expand_list);
        // The adapter is set only after the sessions load, and project 3 has exactly one session
        // group.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        return screen;
    }

    /** opens the session's group and taps + on each ticket kind as often as given */
    static void choose(BuyTicketListActivity screen, int group, int... pluses) {
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.buy_ticket_list_animated_expand_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Clicking the group header expands the group, so its children's plus buttons act on that
        // session.
        list.performItemClick(adapter.getGroupView(group, false, null, list), group, adapter.getGroupId(group));
        // pluses[kind] is the number of taps on the plus button of child kind: choose(screen, 0,
        // 2, 1) taps the first kind twice and the second once.
        for (int kind = 0; kind < pluses.length; kind++) {
            for (int i = 0; i < pluses[kind]; i++) {
                // A fresh child view is built each time from the adapter's current state, so each
                // tap sees the count the previous one left.
                adapter.getChildView(group, kind, false, null, list).findViewById(R.id.item_buy_ticket_list_child_plus_btn).performClick();
            }
        }
    }

    /** submits the chosen tickets: the order page, its offer loaded */
    static PlaceOrderResultActivity orderPage(BuyTicketListActivity screen) {
        screen.findViewById(R.id.buy_ticket_list_submit_btn).performClick();
        // The next screen is started only after the submit's backend call answers, so the test
        // polls for it first.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PlaceOrderResultActivity order = start(PlaceOrderResultActivity.class, started(screen, PlaceOrderResultActivity.class));
        // orderPreInfo is set once the order preview has come back, and the tests read prices and
        // counts from the page only after that.
        waitUntil(() -> order.orderPreInfo != null);
        return order;
    }

    /** picks the user's address on the address list the order page opens in pick mode */
    static void pickAddress(PlaceOrderResultActivity order) {
        // Tapping the address area opens the address list in pick mode.
        order.findViewById(R.id.place_order_result_user_address_container).performClick();
        MineAddressActivity addresses = start(MineAddressActivity.class, started(order, MineAddressActivity.class));
        ListView list = (ListView) addresses.findViewById(R.id.mine_address_swipe_list);
        // buyer seeds exactly one address, so the list holds one row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_mine_address_check).performClick();
        // The toolbar's right button confirms the choice, which hands the address back to the
        // order page and sets its userAddress.
        addresses.findViewById(R.id.toolbar_primary_right_btn).performClick();
        assertTrue(order.userAddress != null);
    }

    /** the pay result page the payment went on to, its result shown */
    static WXPayEntryActivity payResult(PlaceOrderResultActivity order) {
        // Submitting places the order and then starts the payment, and the result page is started
        // only after that round trip.
        order.findViewById(R.id.place_order_result_submit_btn).performClick();
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        WXPayEntryActivity result = start(WXPayEntryActivity.class, started(order, WXPayEntryActivity.class));
        // the page shows the result half a second after it is known
        waitUntil(() -> {
            // Advancing the main looper 100 ms on each poll lets the delayed post that fills in
            // the title run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text(result.getWindow().getDecorView(), R.id.pay_result_title).length() > 0;
        });
        return result;
    }

    /** the user's orders as the mine tab opens them, loaded */
    static MineOrderActivity myOrders() {
        // Opens the order list directly with an application-context intent.
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent(NiceLookApplication.getInstance(), MineOrderActivity.class));
        ListView list = (ListView) orders.findViewById(R.id.mine_order_list_view);
        // rows leaves out the list's header and footer, so this waits for at least one real order
        // row.
        waitUntil(() -> ProjectDetailTest.rows(list) > 0);
        return orders;
    }

    /** the newest order's row in my orders */
    static View newestOrder() {
        ListView list = (ListView) myOrders().findViewById(R.id.mine_order_list_view);
        // The first data row sits right after the header views, and the tests take the newest
        // order to be listed there.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /**
     * Returns the sku's current inventory in the backend; the checked ApiError becomes an
     * AssertionError so the test fails with its cause.
     */
    static long inventory(long skuId) {
        try {
            return ((Number) backend.find("ticketSkus", skuId).get("inventory")).longValue();
        } catch (Backend.ApiError e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Orders are appended to the table as they are placed, so the last entry is the one this test
     * just placed.
     */
    static Map<String, Object> lastOrder() {
        return backend.table("orders").get(backend.table("orders").size() - 1);
    }

    @Test
    public void anOrderOfThreeTicketsIsPlacedWithAnAddressAndPointsAndStaysUnpaidWhenWeChatIsLeft() {
        // Keeps the buyer's id to match against the userId of the placed order.
        long userId = buyer();
        BuyTicketListActivity screen = ticketList();
        // two VIP tickets (280) and one ordinary (180) of the Shanghai session
        choose(screen, 0, 2, 1);
        // 2 × 280 + 180 gives 740, the ticket list's total before the order page.
        assertEquals("总计￥740", text(screen.getWindow().getDecorView(), R.id.buy_ticket_list_price));
        // Read before the order is placed, so the later check can show that placing it took
        // exactly the two VIP tickets.
        long vipLeft = inventory(1);
        PlaceOrderResultActivity order = orderPage(screen);
        // Three tickets were chosen, two of one kind and one of another.
        assertEquals("3张", text(order.getWindow().getDecorView(), R.id.place_order_result_order_count));
        pickAddress(order);
        // the buyer's 500 points pay 5 yuan
        order.findViewById(R.id.place_order_result_order_points_switch).performClick();
        // 740 minus the 5 yuan of points gives 735.00.
        assertEquals("总计￥735.00", text(order.getWindow().getDecorView(), R.id.place_order_result_price));

        // No WeChat answer is installed in this test, so the default one applies, and the test
        // expects it to cancel the payment.
        WXPayEntryActivity result = payResult(order);
        assertEquals("微信支付被取消", ShadowToast.getTextOfLatestToast());
        assertEquals("槽糕，支付失败了", text(result.getWindow().getDecorView(), R.id.pay_result_title));
        // paying again asks WeChat again, which answers on a new result page
        result.findViewById(R.id.pay_result_button).performClick();
        // Only checks that the retry started another WXPayEntryActivity; that page is never built.
        started(result, WXPayEntryActivity.class);
        Map<String, Object> placed = lastOrder();
        assertEquals(userId, ((Number) placed.get("userId")).longValue());
        assertEquals("漕溪北路1号", Backend.map(placed.get("address")).get("street"));
        // Stock is taken when the order is placed, even though it stays unpaid.
        assertEquals(vipLeft - 2, inventory(1));
        assertEquals(500L, ((Number) backend.table("pointLogs").get(backend.table("pointLogs").size() - 1).get("price")).longValue());

        MineOrderActivity orders = myOrders();
        ListView list = (ListView) orders.findViewById(R.id.mine_order_list_view);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("茶馆\n上海大剧院", text(row, R.id.item_mine_order_title));
        // The list prints the total as a decimal with one place, not the two that the order page
        // uses.
        assertEquals("合计: 735.0元", text(row, R.id.item_mine_order_price));
        assertEquals("未支付", text(row, R.id.item_mine_order_status));
        // and its detail
        list.performItemClick(row, first, first);
        OrderDetailActivity detail = start(OrderDetailActivity.class, started(orders, OrderDetailActivity.class));
        // Waits until the detail page shows the placed order's number, then checks its status.
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.order_detail_no).contains((String) placed.get("orderNo")));
        assertEquals("未支付", text(detail.getWindow().getDecorView(), R.id.order_detail_status));
    }

    @Test
    public void anOrderWithAnInvoicePaidThroughAlipayShowsPaidAndListsPaid() {
        buyer();
        // Plays Alipay's side: it reads the notify address and trade number from the order string
        // the app sends, calls that address so the backend marks the order paid, and then answers
        // the app.
        AlipayUser.set(new AlipayUser.Answer() {
            @Override
            public String pay(String orderInfo) {
                // as Alipay's server does: the shop is told at its notify address, then the app
                Matcher notify = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
                Matcher trade = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
                assertTrue(notify.find() && trade.find());
                try (InputStream in = new URL(notify.group(1) + "?out_trade_no=" + trade.group(1)).openStream()) {
                    // Reading one byte makes the notify request actually run and get its answer
                    // before pay returns.
                    in.read();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                // Status 9000 is the result the app shows as a successful payment, as the
                // assertion below confirms.
                return "resultStatus={9000};memo={};result={}";
            }
        });
        try {
            BuyTicketListActivity screen = ticketList();
            // One ticket of the first kind, so 280, which the list row checks at the end.
            choose(screen, 0, 1);
            PlaceOrderResultActivity order = orderPage(screen);
            pickAddress(order);
            // with an invoice
            order.findViewById(R.id.place_order_result_order_bill_switch).performClick();
            ((EditText) order.findViewById(R.id.place_order_result_order_bill_title_edit)).setText("上海某文化公司");
            // Chooses Alipay instead of the page's default payment.
            order.findViewById(R.id.place_order_result_pay_alipay).performClick();
            WXPayEntryActivity result = payResult(order);
            assertEquals("恭喜您，支付成功", text(result.getWindow().getDecorView(), R.id.pay_result_title));
            assertEquals("上海某文化公司", lastOrder().get("invoiceTitle"));
        } finally {
            // Cleared in finally so that a failure here cannot leave this answer in place for
            // later tests.
            AlipayUser.set(null);
        }
        View row = newestOrder();
        assertEquals("合计: 280.0元", text(row, R.id.item_mine_order_price));
        assertEquals("已支付", text(row, R.id.item_mine_order_status));
    }

    @Test
    public void anOrderPaidThroughWeChatIsCheckedWithTheServerAndListsPaid() {
        buyer();
        WeChatUser.set(new WeChatUser.Answer() {
            @Override
            public int pay(PayReq req) {
                // as WeChat's server does: the shop is told of the paid prepay id, then the app
                try (InputStream in = new URL(backend.baseUrl() + "weixin/notify?prepayid=" + req.prepayId).openStream()) {
                    in.read();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                // 0 is the WeChat SDK's success code.
                return 0;
            }
        });
        try {
            BuyTicketListActivity screen = ticketList();
            // Zero taps on the first kind and one on the second, so one ticket of the second kind.
            choose(screen, 0, 0, 1);
            PlaceOrderResultActivity order = orderPage(screen);
            pickAddress(order);
            WXPayEntryActivity result = payResult(order);
            assertEquals("恭喜您，支付成功", text(result.getWindow().getDecorView(), R.id.pay_result_title));
        } finally {
            WeChatUser.set(null);
        }
        // newestOrder reopens the list, so the status comes from the server after the payment.
        assertEquals("已支付", text(newestOrder(), R.id.item_mine_order_status));
    }

    @Test
    public void aWeChatErrorShowsTheFailurePage() {
        buyer();
        WeChatUser.set(new WeChatUser.Answer() {
            @Override
            public int pay(PayReq req) {
                // A negative error code, which the app has to show as a failed payment.
                return -1;
            }
        });
        try {
            BuyTicketListActivity screen = ticketList();
            choose(screen, 0, 1);
            PlaceOrderResultActivity order = orderPage(screen);
            pickAddress(order);
            WXPayEntryActivity result = payResult(order);
            assertEquals("槽糕，支付失败了", text(result.getWindow().getDecorView(), R.id.pay_result_title));
        } finally {
            WeChatUser.set(null);
        }
    }

    @Test
    public void moreTicketsThanTheStockAreRefused() {
        buyer();
        BuyTicketListActivity screen = ticketList();
        // two student tickets are left
        choose(screen, 0, 0, 0, 3);
        assertEquals("当前库存2张", ShadowToast.getTextOfLatestToast());
        // The total stays at the two accepted taps: 200, that is 100 per ticket.
        assertEquals("总计￥200", text(screen.getWindow().getDecorView(), R.id.buy_ticket_list_price));
        PlaceOrderResultActivity order = orderPage(screen);
        // meanwhile another buyer takes one of them
        Map<String, Object> sku = backend.table("ticketSkus").get(2);
        sku.put("inventory", 1);
        // Taken before the submit, to show that the refused order adds no row.
        int orders = backend.table("orders").size();
        try {
            // Chooses pick-up in person, so the order can be submitted without picking an address.
            order.findViewById(R.id.place_order_result_take_self_layout).performClick();
            order.findViewById(R.id.place_order_result_submit_btn).performClick();
            waitUntil(() -> "学生票库存不足".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(orders, backend.table("orders").size());
            // The refused order leaves the remaining stock at 1, as the test set it.
            assertEquals(1L, inventory(3));
        } finally {
            // Puts back the stock of 2 for the other tests that share this table.
            sku.put("inventory", 2);
        }
    }
}
