package unnamed;

import com.fui.Button;
import com.fui.Dialog;
import com.fui.Label;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;

/**
 * A small dialog on the common layout: a title, an icon, a text, OK, and for an offer a video
 * button whose reward comes as VideoReward at the offer's AdPosition.
 */
class NoticeDialog extends Dialog {
    protected final MainGame game = (MainGame) app;
    protected final Player player = game.player;

    NoticeDialog() {
        load("main/界面/通用弹窗");
    }

    /** Fills the dialog; with an offer (video not null) the video button shows instead of OK. */
    protected void fill(String title, String icon, String text, Runnable video) {
        ((Label) getChild("m_title")).setText(title);
        getChild("m_icon").setIcon(icon);
        ((Label) getChild("m_text")).setText(text);
        getChild("m_okBtn").setVisible(video == null);
        getChild("m_videoBtn").setVisible(video != null);
        if (video != null)
            ((Button) getChild("m_videoBtn")).onClick(b -> video.run());
    }

    /** Runs reward when the video of the position has been watched, then closes. */
    protected void onVideoReward(int position, Runnable reward) {
        player.events.on(GameEvent.VideoReward, this, args -> {
            if ((int) args[0] == position) {
                reward.run();
                close();
            }
        });
    }

    @Override
    protected void initListeners() {
        ((Button) getChild("m_okBtn")).onClick(b -> close());
        ((Button) getChild("closeBtn")).onClick(b -> close());
    }

    @Override
    protected void onClose() {
        player.events.off(this);
    }
}
