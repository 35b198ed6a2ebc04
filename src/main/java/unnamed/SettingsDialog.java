/*
 * Settings popup with a music on/off toggle, a language picker and a version label. The
 * constructor only loads the layout and keeps player and meta. initView finds the widgets and
 * builds one button per entry of the parallel languageNames and languageCodes arrays. It then
 * marks the saved language and syncs the voice controller. Each language button stores its code as
 * data; a click saves that code through player.setLanguage and hides the picker. The dialog's
 * "Voice" controller follows player.settings after every toggle, because each click reselects it
 * from the stored value.
 */
package unnamed;

import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;
import com.fui.GameLog;

public class SettingsDialog extends com.fui.Dialog {
  private com.fui.Button closeButton;
  private com.fui.Button voiceOnButton;
  private com.fui.Button languageButton2;
  private com.fui.Button voiceOffButton;
  private com.fui.Button layerButton;
  private com.fui.Button languageButton1;
  private com.fui.Label defaultLanguageLabel;
  private com.fui.ListView languageList;

  private String[] languageNames = { "中文" };
  private String[] languageCodes = { "zh" };
  private String currentLanguageName;
  private String currentLanguageCode;
  private Player player;
  private JsonMeta meta;

  private com.badlogic.gdx.utils.Array<LanguageOption> languageOptions;

  public SettingsDialog() {
    load("main/GameSet");

    MainGame game = (MainGame) app;
    player = game.player;
    meta = game.meta;
  }

  @Override
  protected void initView() {
    closeButton = (com.fui.Button) getChild("m_close");
    voiceOffButton = (com.fui.Button) getChild("m_voiceOFF");
    voiceOnButton = (com.fui.Button) getChild("m_voiceON");
    layerButton = (com.fui.Button) getChild("m_layer");
    languageButton1 = (com.fui.Button) getChild("m_languageBtn1");
    languageButton2 = (com.fui.Button) getChild("m_languageBtn2");
    languageList = (com.fui.ListView) getChild("m_languageList");
    defaultLanguageLabel = (com.fui.Label) getChild("m_defaultLanguage");

    String version = ((MainGame) app).device.getAppVersion();
    ((com.fui.Label) getChild("m_version")).setText("v" + version);

    com.fui.Button testButton = (com.fui.Button) getChild("m_testBtn");
    testButton.onClick(b -> {
      app.getScreen().showDialog(TestDialog.class);
    });
    // The test button shows when the device flag "testmode" is true or GameLog.debug is on.
    if (!((MainGame) app).device.getBoolean("testmode", false) &&
        !GameLog.debug) {
      testButton.setVisible(false);
    } else {
      testButton.setVisible(true);
    }

    buildLanguageList();
    initVoice();
  }

  void detectLanguage() {
    currentLanguageCode = player.gameData.languageCode;
    // Linear search of the code array; the matching index gives the display name, so both arrays
    // must list the languages in the same order.
    for (int i = 0; i < languageCodes.length; ++i) {
      String code = languageCodes[i];
      String name = languageNames[i];
      if (code.equals(currentLanguageCode)) {
        currentLanguageName = name;
      }
    }
    // With no match, such as an unset saved code, the first language is shown; currentLanguageCode
    // keeps the saved code.
    if (currentLanguageName == null) {
      currentLanguageName = languageNames[0];
    }
    applyLanguage(currentLanguageName);
    GameLog.info("m_langName", currentLanguageName);
  }

  void applyLanguage(String name) {
    // Null entries are skipped; the button whose name matches is put down and every other button
    // is put up.
    for (LanguageOption option : languageOptions) {
      if (option != null) {
        if (option.languageName.equals(name)) {
          setButtonState(option.button, true);
        } else {
          setButtonState(option.button, false);
        }
      }
    }
    defaultLanguageLabel.setText(name);
  }

  void buildLanguageList() {
    languageOptions = new com.badlogic.gdx.utils.Array<SettingsDialog.LanguageOption>();
    int languageCount = languageNames.length;
    // Height starts from the list's layout height and the first row adds nothing; each further row
    // adds its height plus 10. Example: a list height of 60 and three 40-high buttons give 60 + 50
    // + 50 = 160.
    float height = languageList.getHeight();
    for (int i = 0; i < languageCount; ++i) {
      String name = languageNames[i];
      String code = languageCodes[i];

      com.fui.Button languageButton = createLanguageButton(name, code);
      languageList.addItem(languageButton);
      languageOptions.add(new LanguageOption(languageButton, name, code));
      if (i == 0) {
        continue;
      }
      height += languageButton.getHeight() + 10;
    }

    languageList.setHeight(height);
    languageList.refresh();

    // Runs after the buttons exist, since detectLanguage marks them through languageOptions.
    detectLanguage();
    bindLanguageButtons();
  }

  void bindLanguageButtons() {
    for (LanguageOption option : languageOptions) {
      if (option == null || option.button == null) {
        continue;
      }
      final com.fui.Button button = option.button;
      final String languageName = option.languageName;
      final String languageCode = option.languageCode;
      button.onClick(b -> {
        // Compares the button's data, which createLanguageButton set to the code, with the code
        // captured for this option.
        if (button.getData().equals(languageCode)) {
          currentLanguageName = languageName;
          currentLanguageCode = languageCode;
          applyLanguage(currentLanguageName);
          controllers.select("language", "hide");
          GameLog.info("language", currentLanguageName, languageCode);
          player.setLanguage(languageCode);
        }
      });
    }

    languageButton1.onClick(b -> {
      // Opening the picker sets which button is down from currentLanguageName.
      controllers.select("language", "show");
      for (LanguageOption option : languageOptions) {
        if (option != null) {
          if (option.languageName.equals(currentLanguageName)) {
            setButtonState(option.button, true);
          } else {
            setButtonState(option.button, false);
          }
        }
      }
    });

    languageButton2.onClick(b -> {
    });
  }

  public void setButtonState(com.fui.Button button, boolean selected) {
    // The guard checks this dialog's controllers rather than the button's; when they are missing,
    // the call does nothing.
    if (button == null || controllers == null ||
        controllers.items == null) {
      return;
    }
    if (selected) {
      button.controllers.select("button", "down");
    } else {
      button.controllers.select("button", "up");
    }
  }

  @Override
  protected void initListeners() {
    closeButton.onClick(b -> close());
    // Both closeButton and layerButton simply close the dialog.
    layerButton.onClick(b -> close());

    // voiceOffButton turns music on and voiceOnButton turns it off; each then reselects the
    // controller from the stored setting.
    voiceOffButton.onClick(b -> {
      controllers.select("Voice", "ON");
      player.settings.setMusicOn(true);
      updateVoiceButtons();
    });
    voiceOnButton.onClick(b -> {
      controllers.select("Voice", "OFF");
      player.settings.setMusicOn(false);
      updateVoiceButtons();
    });
  }

  void initVoice() {
    updateVoiceButtons();
  }

  void updateVoiceButtons() {
    boolean musicOn = player.settings.isMusicOn();
    GameLog.info("isMusice", musicOn);

    if (musicOn) {
      controllers.select("Voice", "ON");
    } else {
      controllers.select("Voice", "OFF");
    }
  }

  com.fui.Button createLanguageButton(String name, String code) {
    // Each button is a new instance of the shared SetBtn component, titled with the name and
    // carrying the code as its data.
    com.fui.Button languageButton = (com.fui.Button) app.uiFactory.create("main/通用组件/SetBtn");
    languageButton.titleLabel.setFontSize(18);
    languageButton.setTitle("" + name);
    languageButton.setData(code);
    return languageButton;
  }

  /**
   * Links a list button to its display name and code; it is non-static, so each instance keeps a
   * reference to its dialog.
   */
  class LanguageOption {
    com.fui.Button button;
    String languageName;
    String languageCode;

    LanguageOption(com.fui.Button button, String name, String code) {
      this.button = button;
      languageName = name;
      languageCode = code;
    }
  }
}
