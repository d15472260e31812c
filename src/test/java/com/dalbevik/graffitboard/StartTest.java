/*
 * Checks the app's start-up and navigation. Launcher waits 3 seconds, then starts GraffitiPad and
 * finishes itself. From the pad's menu, the help and contact buttons start Help and ContactUs, and
 * ContactUs closes through its own close button. Each target is built from the very intent the pad
 * started.
 */
package com.dalbevik.graffitboard;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void launcherOpensThePadAfterThreeSecondsAndCloses() {
    Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    // idleMainLooper moves the clock forward and runs the tasks that come due; at 2900 ms Launcher
    // has started nothing and is still open.
    ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
    assertNull(shadowOf(launcher).getNextStartedActivity());
    assertFalse(launcher.isFinishing());

    // The extra 100 ms reach the 3-second mark, at which the pad is started and Launcher finishes.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    Intent intent = shadowOf(launcher).getNextStartedActivity();
    assertEquals(GraffitiPad.class.getName(), intent.getComponent().getClassName());
    assertTrue(launcher.isFinishing());
  }

  @Test
  public void helpButtonOpensHelp() {
    GraffitiPad pad = Pads.start();
    // The test opens the menu first and then presses help, in the order a user would.
    Pads.click(pad, R.id.btn_menu);
    Pads.click(pad, R.id.btn_help);
    Intent intent = shadowOf(pad).getNextStartedActivity();
    assertEquals(Help.class.getName(), intent.getComponent().getClassName());
    // Building Help from the pad's intent checks that it starts up without throwing; nothing else
    // is asserted.
    Robolectric.buildActivity(Help.class, intent).setup();
  }

  @Test
  public void contactButtonOpensContactWhoseCloseButtonFinishesIt() {
    GraffitiPad pad = Pads.start();
    Pads.click(pad, R.id.btn_menu);
    Pads.click(pad, R.id.btn_contact);
    Intent intent = shadowOf(pad).getNextStartedActivity();
    assertEquals(ContactUs.class.getName(), intent.getComponent().getClassName());

    ContactUs contact = Robolectric.buildActivity(ContactUs.class, intent).setup().get();
    assertFalse(contact.isFinishing());
    // The close button alone makes ContactUs finish, with no dialog or idling between.
    contact.findViewById(R.id.btn_close).performClick();
    assertTrue(contact.isFinishing());
  }
}
