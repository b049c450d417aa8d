/*
 * Chooses the channel adapter once. The first getInstance call loads the class named by CH_CLASS
 * by reflection and falls back to PPKKDefaultChannel when that fails. isChannel records whether a
 * real channel class was loaded.
 */
package ppkk.union;

import android.util.Log;

public class PPKKChannelManager {
    private static PPKKChannelManager instance = null;
    private static final String TAG = PPKKChannelManager.class.getSimpleName();
    private PPKKApi mChannel;
    private static final String CH_CLASS = "ppkk.channel.BigunChannel";
    private boolean isChannel;

    public boolean isChannel() {
        return isChannel;
    }

    public static PPKKChannelManager getInstance() {
        // Created lazily without locking; the first call pays for the reflective lookup done in
        // the constructor.
        if (instance == null) {
            instance = new PPKKChannelManager();
        }

        return instance;
    }

    public PPKKApi Channel() {
        return mChannel;
    }

    private PPKKChannelManager() {
        // mChannel is never null, because getChannel falls back to the default channel.
        mChannel = getChannel();
        Log.e(TAG, "当前渠道：" + mChannel.channelInfo);
    }

    private PPKKApi getChannel() {
        PPKKApi ch = findChannelByName(CH_CLASS);
        if (ch == null) {
            ch = new PPKKDefaultChannel();
        } else {
            isChannel = true;
        }
        // channelInfo must be non-null here. A loaded channel whose channelInfo equals this fixed
        // name still reports isChannel as false.
        if (ch.channelInfo.equals("kuaishou")){
            isChannel = false;
        }
        return ch;
    }

    private PPKKApi findChannelByName(String name) {
        try {
            // The class needs an accessible no-argument constructor. A class that is not a PPKKApi
            // throws an uncaught ClassCastException, while the three listed errors print a stack
            // trace and yield null.
            Class<?> channel = Class.forName(name);
            return (PPKKApi) channel.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
