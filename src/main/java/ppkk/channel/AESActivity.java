/*
 * Activity with no code of its own; all of its behaviour comes from PPKKSplashActivity.
 */
package ppkk.channel;

import ppkk.union.PPKKSplashActivity;

public class AESActivity extends PPKKSplashActivity {
}
