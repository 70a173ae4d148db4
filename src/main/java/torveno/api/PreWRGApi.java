package torveno.api;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

/**
 * Pre-launch entrypoint: shows a small loading window that WRGApi closes once registration is
 * done. Without a display, e.g. on a dedicated server, frame stays null.
 */
public class PreWRGApi implements PreLaunchEntrypoint {
    public static JFrame frame;

    @Override
    public void onPreLaunch() {
        if (GraphicsEnvironment.isHeadless()) return;

        frame = new JFrame("WRG Api");
        frame.add(new JLabel("Loading WRG Api...", SwingConstants.CENTER));
        frame.setSize(320, 80);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
