/*
 * Checks what PayAdapter.pay shows on the game screen when the order cannot go through. setUp
 * boots the device, opens MainActivity and taps init, then waits until the message view reads
 * "init success". The pay helper builds a fixed role and, unless cpOrderId is null, a one-item
 * order, calls pay, and returns the message text at that moment. The first test covers failures
 * that are already on screen when pay returns. The second replaces the publish token and switches
 * on the GPApiFactory buy flag, then polls until the answer appears; both are put back in a
 * finally block so other tests keep the original token and flag.
 */
package com.quicksdk.apiadapter.qinghuagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.selrivik.pksuper.MainActivity;
import com.selrivik.pksuper.R;
import com.veltevio.sdk.access.GPApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ppkk.hnxd.pksuper.protocol.utils.PkGameManager;
import stubs.launcher.Device;

/** The checks PayAdapter.pay and the channel make before a payment goes to the channel SDK. */
@RunWith(RobolectricTestRunner.class)
public class PayAdapterTest {
    private MainActivity screen;

    @Before
    public void setUp() throws Exception {
        Device.boot();
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(R.id.init_btn).performClick();
        // Up to 40 settle rounds, stopping as soon as the message view holds any text; init
        // answers asynchronously.
        for (int i = 0; i < 40 && message().length() == 0; i++) {
            Device.settle(0.5);
        }
        assertEquals("init success", message());
    }

    private String message() {
        return ((TextView) screen.findViewById(R.id.tv_message)).getText().toString();
    }

    private String pay(String orderId, String cpOrderId) {
        // A null cpOrderId leaves the order null, which is how the no-order case is reached.
        OrderInfo order = null;
        if (cpOrderId != null) {
            order = new OrderInfo();
            order.setCpOrderID(cpOrderId);
            order.setGoodsID("gem60");
            order.setGoodsName("60 gems");
            order.setCount(1);
            order.setAmount(6);
        }
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("server 1");
        role.setGameRoleID("10001");
        role.setGameRoleName("hero");
        role.setGameRoleLevel("12");
        PayAdapter.getInstance().pay(screen, orderId, "", order, role);
        // The text is read right after the call, so only answers that are already on screen are
        // seen here.
        return message();
    }

    @Test
    public void payWithoutAUsableOrderFailsAtOnce() {
        String noOrder = pay("8001", null);
        // Only the ending is fixed, so the assertion checks the suffix and prints the whole text
        // if it fails.
        assertTrue(noOrder, noOrder.endsWith(" 没有订单信息"));
        // Channel type 8 (assets/quicksdk.properties): the order id must start with it.
        assertEquals("pay failed: 9001 订单生成失败", pay("", "9001"));
        // Order id "9001" does not start with 8, so it fails, and the message names the cp order
        // id "8001", not the order id.
        assertEquals("pay failed: 8001 订单生成失败", pay("9001", "8001"));
        // With both ids empty the message keeps an empty id, which is why the two spaces sit side
        // by side.
        assertEquals("pay failed:  订单生成失败", pay("", ""));
    }

    @Test
    public void anOrderTheServerRefusesEndsInPayFailed() throws Exception {
        // A publish token the server no longer knows (the session ended there): order/create is refused.
        String token = PkGameManager.getInstance().getToken();
        PkGameManager.getInstance().setToken("expired");
        GPApiFactory.setBuyPays(true);
        try {
            // The refusal comes back from the server later, so the return value is ignored and the
            // loop below polls until the message names cp order 8002.
            pay("", "8002");
            for (int i = 0; i < 40 && !message().contains("8002"); i++) {
                Device.settle(0.5);
            }
            // Nothing follows the id after the space, so the refused order carries an empty
            // reason.
            assertEquals("pay failed: 8002 ", message());
        } finally {
            GPApiFactory.setBuyPays(false);
            PkGameManager.getInstance().setToken(token);
        }
    }
}
