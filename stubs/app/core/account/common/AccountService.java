package app.core.account.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the account and real-name server: keeps registered accounts in memory and answers on the
 * main thread with 0 and the user's age (from the ID card's birth date, 0 without one) for a complete
 * registration of a new name or a login with the right password; 1 and a reason otherwise.
 */
public final class AccountService {
    public interface Callback {
        void onResult(int result, String msg, int type);
    }

    private static final AccountService INSTANCE = new AccountService();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** account name → {password, ID card number} */
    private final Map<String, String[]> accounts = new HashMap<>();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public void register(String account, String password, String idCard, Callback callback) {
        if (isEmpty(account) || isEmpty(password) || isEmpty(idCard)) {
            answer(callback, 1, "a field is empty", 0);
        } else if (accounts.containsKey(account)) {
            answer(callback, 1, "the account exists", 0);
        } else {
            accounts.put(account, new String[]{password, idCard});
            answer(callback, 0, "", age(idCard));
        }
    }

    public void register(String name, String password, String phone, String idCard, Callback callback) {
        if (isEmpty(phone)) {
            answer(callback, 1, "a field is empty", 0);
        } else {
            register(name, password, idCard, callback);
        }
    }

    public void requestLogin(String username, String password, Callback callback) {
        String[] account = accounts.get(username);
        if (account == null || !account[0].equals(password)) {
            answer(callback, 1, "wrong account or password", 0);
        } else {
            answer(callback, 0, "", age(account[1]));
        }
    }

    private void answer(final Callback callback, final int result, final String msg, final int age) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result, msg, age);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Full years since the birth date of an 18-digit (yyyyMMdd at 6) or 15-digit (yyMMdd at 6, 19xx) number. */
    private static int age(String idCard) {
        String birth = idCard.length() == 18 ? idCard.substring(6, 14)
                : idCard.length() == 15 ? "19" + idCard.substring(6, 12) : "";
        if (!birth.matches("\\d{8}")) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birth.substring(4))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
