/*
 * An Application class that takes all its behaviour from PPKKApplication.
 */
package com.quicksdk.apiadapter.qinghuagame;

import ppkk.PPKKApplication;

public class ChannelApplication extends PPKKApplication {
}
