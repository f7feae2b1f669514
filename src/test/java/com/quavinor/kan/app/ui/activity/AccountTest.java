/*
 * Drives the account screens by tapping through them as a user would, from the home screen's mine
 * tab. Each outcome is checked twice: in the backend's records and in the user the app keeps
 * through UserDataHelper. Most tests first register a user with Users.registered and hold the
 * backend's live user row as stored, which the screens then change in place. The helpers carry the
 * verify step: sentCode types a phone and asks for a code, code waits for the screen's toast and
 * reads the code from the backend's verifyCodes table, and next types a code and goes on.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.R;
import com.quavinor.kan.ShadowNumericAddress;
import com.quavinor.kan.Users;
import com.quavinor.kan.app.ui.picker.CommonImageCropActivity;
import com.quavinor.kan.app.ui.picker.CommonMediaPickerListActivity;
import com.quavinor.kan.library.utils.Md5Utils;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The avatar upload goes to the backend by host name, and this shadow keeps that name from being
 * taken for a numeric address.
 */
@Config(shadows = ShadowNumericAddress.class)
public class AccountTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** @return the code the stand-in sent to the phone typed on the verify screen */
    private static String sentCode(Activity screen, String phone) {
        // The toast is cleared first, so the wait in code sees only the toast that this request
        // brings.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.login_phone_number)).setText(phone);
        screen.findViewById(R.id.login_confirm_btn).performClick();
        return code(phone);
    }

    /** @return the code the stand-in sent to the phone, once the screen has said so */
    private static String code(String phone) {
        // The screen toasts once the request has answered, whether a code was sent or the phone
        // was refused, and only then is the table read; the first row for the phone is returned,
        // or null when none was sent.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        for (Map<String, Object> code : backend.table("verifyCodes")) {
            if (phone.equals(code.get("phoneNumber"))) {
                return (String) code.get("code");
            }
        }
        return null;
    }

    /** types the code and goes on: the toast shown, or the screen started */
    private static void next(Activity screen, String code) {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.login_password)).setText(code);
        screen.findViewById(R.id.toolbar_primary_right_btn).performClick();
        // Either outcome ends the wait: a toast for a refused code, or a started screen for an
        // accepted one.
        waitUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
    }

    private static VerifyPhoneActivity registerScreen() {
        return Robolectric.buildActivity(VerifyPhoneActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_top_register, VerifyPhoneActivity.class)).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        // Launch.started skips the other screens the tap started, so only an intent for this class
        // is built.
        return Robolectric.buildActivity(screen, Launch.started(from, screen)).setup().get();
    }

    private static <T extends Activity> T userInfo(int row, Class<T> screen) {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_top_avatar, UserInfoActivity.class)).setup().get();
        return open(info, row, screen);
    }

    @Test
    public void aNewPhoneRegistersWithTheSentCodeAndIsLoggedIn() {
        VerifyPhoneActivity verify = registerScreen();
        next(verify, sentCode(verify, "13912340001"));
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                Launch.started(verify, RegisterActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.login_password)).setText("abc12345");
        ((CheckBox) screen.findViewById(R.id.register_user_instructions_check_box)).setChecked(true);
        screen.findViewById(R.id.login_confirm_btn).performClick();
        waitUntil(screen::isFinishing);

        // The register screen ends with result code 200, which the test takes as its success.
        assertEquals(200, shadowOf(screen).getResultCode());
        UserEntity user = UserDataHelper.getInstance().getUser();
        assertEquals("13912340001", user.getPhoneNumber());
        // The session of the app's current token belongs to the new user, so registering has also
        // logged in.
        assertEquals(user.getId(), backend.sessions.get(TokenHelper.getInstance().getToken()).userId);
    }

    @Test
    public void aWrongCodeAndARegisteredPhoneAreRefused() {
        VerifyPhoneActivity verify = registerScreen();
        // The backend's data already holds this phone, so no code row exists for it and the
        // refusal toast shows.
        assertNull(sentCode(verify, "13800000001"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        String code = sentCode(verify, "13912340002");
        // Picks a code sure to differ from the sent one: a sent 000000 gets 111111, and any other
        // code gets 000000.
        next(verify, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no screen.
        assertNull(shadowOf(verify).peekNextStartedActivity());
    }

    @Test
    public void aRecoveredPasswordLogsInAndTheOldOneNoLonger() {
        Users.registered(backend, "13912340003", "old12345");
        // Registering logged the user in, and clearing that user lets the test log in through the
        // login screen instead.
        UserDataHelper.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_top_login, LoginActivity.class)).setup().get();
        VerifyPhoneActivity verify = open(login, R.id.login_find_pwd_btn, VerifyPhoneActivity.class);
        next(verify, sentCode(verify, "13912340003"));
        FindPwdActivity screen = Robolectric.buildActivity(FindPwdActivity.class,
                Launch.started(verify, FindPwdActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone_number)).setText("new12345");
        ((EditText) screen.findViewById(R.id.login_password)).setText("new12345");
        screen.findViewById(R.id.login_confirm_btn).performClick();
        waitUntil(screen::isFinishing);

        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13912340003");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("old12345");
        login.findViewById(R.id.login_submit_btn).performClick();
        // The old password is refused with the error toast, and the login screen stays open.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("new12345");
        // Moves the main looper's clock past the app's one-second guard against double taps, or
        // the second submit would be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.login_submit_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals("13912340003", UserDataHelper.getInstance().getUser().getPhoneNumber());
        // the password goes in the request's body, not in an address that servers log
        assertTrue(backend.calls.stream().noneMatch(call -> call.uri.contains("password=")));
    }

    @Test
    public void theNicknameAndTheAvatarComeBackFromTheStandIn() throws Exception {
        // stored is the backend's own row for the new user, read again after each screen has
        // changed it.
        Map<String, Object> stored = backend.find("users", Users.registered(backend, "13912340004", "abc12345").getId());
        ModifyInfoActivity screen = userInfo(R.id.user_info_name_container, ModifyInfoActivity.class);
        ((EditText) screen.findViewById(R.id.modify_info_edit)).setText("台下看客");
        screen.findViewById(R.id.modify_info_save_btn).performClick();
        waitUntil(screen::isFinishing);

        assertEquals("台下看客", stored.get("nickName"));
        // A fresh login shows that the app gets the new name back, not only that the backend kept
        // it.
        assertEquals("台下看客", Users.logIn("13912340004", "abc12345").getNickName());
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_top_avatar, UserInfoActivity.class)).setup().get();
        assertEquals("台下看客", ((TextView) reopened.findViewById(R.id.user_info_name)).getText().toString());

        File cropped = pickAndCropAvatar(reopened);
        // Waits until the upload has filled in the row's imgPath.
        waitUntil(() -> !"".equals(stored.get("imgPath")));
        String imgPath = Users.logIn("13912340004", "abc12345").getImgPath();
        assertEquals(stored.get("imgPath"), imgPath);
        try (InputStream served = new URL(imgPath).openStream()) {
            // The served picture has exactly the cropped file's bytes, so the upload changed
            // nothing on the way.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
        }
    }

    /** picks a picture for the avatar in the media picker, crops it: @return the cropped file */
    private static File pickAndCropAvatar(UserInfoActivity info) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.user_info_avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Intent picker = Launch.started(info, CommonMediaPickerListActivity.class);
        // Writes a 200 by 200 red PNG into the app's files folder for the picker to hand back.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stage.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker itself never runs: its result, with the picture's path, goes straight to the
        // info screen, which then starts the crop screen.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_RESULT_IMAGE_PATH", picture.getAbsolutePath()));
        Intent crop = Launch.started(info, CommonImageCropActivity.class);
        CommonImageCropActivity cropScreen = Robolectric.buildActivity(CommonImageCropActivity.class, crop).setup().get();
        // The crop button gets its listener only once the screen is ready, so the test does not
        // tap it before then.
        waitUntil(() -> cropScreen.findViewById(R.id.common_image_crop_ok).hasOnClickListeners());
        cropScreen.findViewById(R.id.common_image_crop_ok).performClick();
        waitUntil(cropScreen::isFinishing);
        // The crop result carries no data, so the saved file's path is read from the crop intent,
        // where the info screen put it.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        return new File(crop.getStringExtra("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH"));
    }

    @Test
    public void aPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        Map<String, Object> stored = backend.find("users", Users.registered(backend, "13912340005", "abc12345").getId());
        ChangePwdActivity screen = userInfo(R.id.user_info_modify_passwd_container, ChangePwdActivity.class);
        ((EditText) screen.findViewById(R.id.change_pwd_old_edit)).setText("wrong123");
        ((EditText) screen.findViewById(R.id.change_pwd_new_edit)).setText("new12345");
        ((EditText) screen.findViewById(R.id.change_pwd_again_edit)).setText("new12345");
        screen.findViewById(R.id.change_pwd_submit_btn).performClick();
        // A wrong old password brings the error toast and leaves the screen open.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.change_pwd_old_edit)).setText("abc12345");
        // Past the double-tap guard again, so the corrected submit is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.findViewById(R.id.change_pwd_submit_btn).performClick();
        waitUntil(screen::isFinishing);
        // The backend keeps the password as the MD5 of the MD5 of the plain text.
        assertEquals(Md5Utils.md5(Md5Utils.md5("new12345")), stored.get("password"));
    }

    @Test
    public void aMovedPreferenceIsSaved() throws Exception {
        Map<String, Object> stored = backend.find("users", Users.registered(backend, "13912340006", "abc12345").getId());
        // Waits until the start has saved more than one preference locally, before the screen is
        // opened.
        waitUntil(() -> DataSupport.count(PreferenceEntity.class) > 1);
        ModifyPreferencesActivity screen = userInfo(R.id.ll_user_info_preferences, ModifyPreferencesActivity.class);
        GridView choice = (GridView) screen.findViewById(R.id.gv_choice);
        PreferenceEntity moved = (PreferenceEntity) choice.getAdapter().getItem(0);
        // Tapping the first choice moves it to the chosen grid, which the wait below checks by its
        // count of one.
        choice.performItemClick(choice.getChildAt(0), 0, 0);
        waitUntil(() -> ((GridView) screen.findViewById(R.id.gv_chosen)).getAdapter().getCount() == 1);
        // Runs two seconds of the main looper's delayed work before the save is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.toolbar_primary_right_btn).performClick();
        waitUntil(screen::isFinishing);

        // On both sides, the preference is stored as the moved entry's pid in text.
        assertEquals(String.valueOf(moved.getPid()), stored.get("preference"));
        assertEquals(String.valueOf(moved.getPid()), UserDataHelper.getInstance().getUser().getPreference());
    }

    @Test
    public void thePhoneChangesWithTheCodesSentToTheOldAndTheNewOne() throws Exception {
        Map<String, Object> stored = backend.find("users", Users.registered(backend, "13912340007", "abc12345").getId());
        BindPhoneActivity screen = userInfo(R.id.user_info_bind_phone_container, BindPhoneActivity.class);
        ShadowToast.reset();
        // The first button asks for a code sent to the current phone, and code waits for its
        // toast.
        screen.findViewById(R.id.bind_phone_old_code_btn).performClick();
        ((EditText) screen.findViewById(R.id.bind_phone_old_code_edit)).setText(code("13912340007"));
        ((EditText) screen.findViewById(R.id.bind_phone_new_phone_edit)).setText("13912340008");
        // Cleared again, or the wait for the new phone's code would end on the first toast.
        ShadowToast.reset();
        screen.findViewById(R.id.bind_phone_new_code_btn).performClick();
        ((EditText) screen.findViewById(R.id.bind_phone_new_code_edit)).setText(code("13912340008"));
        screen.findViewById(R.id.bind_phone_submit_btn).performClick();
        waitUntil(screen::isFinishing);

        // With both codes given, the backend row and the app's user now carry the new phone.
        assertEquals("13912340008", stored.get("phoneNumber"));
        assertEquals("13912340008", UserDataHelper.getInstance().getUser().getPhoneNumber());
    }

    @Test
    public void theOlderVerifyScreenSendsTheCodeAndGoesOnToTheNewPassword() {
        Users.registered(backend, "13912340009", "abc12345");
        // The older verify screen is opened directly, with the title the find-password path gives
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneFindPwdActivity.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.title_findpwd));
        VerifyPhoneFindPwdActivity verify = Robolectric.buildActivity(VerifyPhoneFindPwdActivity.class, intent).setup().get();
        String code = sentCode(verify, "13912340009");
        next(verify, code);

        Intent findPwd = Launch.started(verify, FindPwdActivity.class);
        // The phone and the accepted code go on to the new-password screen as extras.
        assertEquals("13912340009", findPwd.getStringExtra("phone"));
        assertEquals(code, findPwd.getStringExtra("code"));
    }
}
