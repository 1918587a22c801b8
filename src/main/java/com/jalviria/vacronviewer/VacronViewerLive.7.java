package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

/**
 * Live view screen. The method shown maps a selected grid view number to the channel it displays
 * under the current channel type, then hands that channel's settings to the setting-button and
 * audio steps.
 */
public class VacronViewerLive extends Activity
        implements  Orientation.IRequestedOrientation
{
    /**
     * One button per grid view, 1 through 16. showChBtn dereferences all sixteen with no null
     * check, so every one must be assigned before it is first called.
     */
    ImageButton channelBtn1 = null;
    ImageButton channelBtn2 = null;
    ImageButton channelBtn3 = null;
    ImageButton channelBtn4 = null;
    ImageButton channelBtn5 = null;
    ImageButton channelBtn6 = null;
    ImageButton channelBtn7 = null;
    ImageButton channelBtn8 = null;
    ImageButton channelBtn9 = null;
    ImageButton channelBtn10 = null;
    ImageButton channelBtn11 = null;
    ImageButton channelBtn12 = null;
    ImageButton channelBtn13 = null;
    ImageButton channelBtn14 = null;
    ImageButton channelBtn15 = null;
    ImageButton channelBtn16 = null;

    /**
     * settingsInfoN belongs to channel N. The suffix is the same 1-based channel number that
     * showChBtn passes next to the object, up to 128. A null field means the matching case in
     * showChBtn does nothing for that channel.
     */
    SettingsInfo settingsInfo1 = null;
    SettingsInfo settingsInfo2 = null;
    SettingsInfo settingsInfo3 = null;
    SettingsInfo settingsInfo4 = null;
    SettingsInfo settingsInfo5 = null;
    SettingsInfo settingsInfo6 = null;
    SettingsInfo settingsInfo7 = null;
    SettingsInfo settingsInfo10 = null;
    SettingsInfo settingsInfo11 = null;
    SettingsInfo settingsInfo12 = null;
    SettingsInfo settingsInfo13 = null;
    SettingsInfo settingsInfo14 = null;
    SettingsInfo settingsInfo15 = null;
    SettingsInfo settingsInfo16 = null;
    SettingsInfo settingsInfo17 = null;
    SettingsInfo settingsInfo18 = null;
    SettingsInfo settingsInfo19 = null;
    SettingsInfo settingsInfo20 = null;
    SettingsInfo settingsInfo21 = null;
    SettingsInfo settingsInfo22 = null;
    SettingsInfo settingsInfo23 = null;
    SettingsInfo settingsInfo24 = null;
    SettingsInfo settingsInfo25 = null;
    SettingsInfo settingsInfo26 = null;
    SettingsInfo settingsInfo27 = null;
    SettingsInfo settingsInfo28 = null;
    SettingsInfo settingsInfo29 = null;
    SettingsInfo settingsInfo30 = null;
    SettingsInfo settingsInfo31 = null;
    SettingsInfo settingsInfo32 = null;
    SettingsInfo settingsInfo33 = null;
    SettingsInfo settingsInfo34 = null;
    SettingsInfo settingsInfo35 = null;
    SettingsInfo settingsInfo36 = null;
    SettingsInfo settingsInfo37 = null;
    SettingsInfo settingsInfo38 = null;
    SettingsInfo settingsInfo39 = null;
    SettingsInfo settingsInfo40 = null;
    SettingsInfo settingsInfo41 = null;
    SettingsInfo settingsInfo42 = null;
    SettingsInfo settingsInfo43 = null;
    SettingsInfo settingsInfo44 = null;
    SettingsInfo settingsInfo45 = null;
    SettingsInfo settingsInfo46 = null;
    SettingsInfo settingsInfo47 = null;
    SettingsInfo settingsInfo48 = null;
    SettingsInfo settingsInfo49 = null;
    SettingsInfo settingsInfo50 = null;
    SettingsInfo settingsInfo51 = null;
    SettingsInfo settingsInfo52 = null;
    SettingsInfo settingsInfo53 = null;
    SettingsInfo settingsInfo54 = null;
    SettingsInfo settingsInfo55 = null;
    SettingsInfo settingsInfo56 = null;
    SettingsInfo settingsInfo57 = null;
    SettingsInfo settingsInfo58 = null;
    SettingsInfo settingsInfo59 = null;
    SettingsInfo settingsInfo60 = null;
    SettingsInfo settingsInfo61 = null;
    SettingsInfo settingsInfo62 = null;
    SettingsInfo settingsInfo63 = null;
    SettingsInfo settingsInfo64 = null;
    SettingsInfo settingsInfo65 = null;
    SettingsInfo settingsInfo66 = null;
    SettingsInfo settingsInfo67 = null;
    SettingsInfo settingsInfo68 = null;
    SettingsInfo settingsInfo69 = null;
    SettingsInfo settingsInfo70 = null;
    SettingsInfo settingsInfo71 = null;
    SettingsInfo settingsInfo72 = null;
    SettingsInfo settingsInfo73 = null;
    SettingsInfo settingsInfo74 = null;
    SettingsInfo settingsInfo75 = null;
    SettingsInfo settingsInfo76 = null;
    SettingsInfo settingsInfo77 = null;
    SettingsInfo settingsInfo100 = null;
    SettingsInfo settingsInfo101 = null;
    SettingsInfo settingsInfo102 = null;
    SettingsInfo settingsInfo103 = null;
    SettingsInfo settingsInfo104 = null;
    SettingsInfo settingsInfo105 = null;
    SettingsInfo settingsInfo106 = null;
    SettingsInfo settingsInfo107 = null;
    SettingsInfo settingsInfo108 = null;
    SettingsInfo settingsInfo109 = null;
    SettingsInfo settingsInfo110 = null;
    SettingsInfo settingsInfo111 = null;
    SettingsInfo settingsInfo112 = null;
    SettingsInfo settingsInfo113 = null;
    SettingsInfo settingsInfo114 = null;
    SettingsInfo settingsInfo115 = null;
    SettingsInfo settingsInfo116 = null;
    SettingsInfo settingsInfo117 = null;
    SettingsInfo settingsInfo118 = null;
    SettingsInfo settingsInfo119 = null;
    SettingsInfo settingsInfo120 = null;
    SettingsInfo settingsInfo121 = null;
    SettingsInfo settingsInfo122 = null;
    SettingsInfo settingsInfo123 = null;
    SettingsInfo settingsInfo124 = null;
    SettingsInfo settingsInfo125 = null;
    SettingsInfo settingsInfo126 = null;
    SettingsInfo settingsInfo127 = null;
    SettingsInfo settingsInfo128 = null;

    /**
     * Takes a grid view number from 1 to 16. Any other value matches no outer case, so only the
     * button hiding and the reset for layout codes take effect. Channel numbers follow from
     * m_strChannelType. Codes 401..432 are four-view pages: page p = code - 400, which uses views
     * 1, 2, 5, 6 for channels 4(p-1)+1 to 4(p-1)+4. Codes 901..915 are nine-view pages: page p =
     * code - 900, which uses views 1, 2, 3, 5, 6, 7, 9, 10, 11 for channels 9(p-1)+1 to 9(p-1)+9.
     * Codes 1601..1608 are sixteen-view pages: view k of page p is channel 16(p-1)+k. All three
     * families end at channel 128.
     */
    void showChBtn(int p_nSelectImageViewNo){

        // All sixteen channel buttons are hidden on every call, whichever view was selected and
        // whether or not a channel is found for it. This runs before m_strChannelType is parsed,
        // so the buttons are already hidden even if that parse throws.
        channelBtn1.setVisibility(View.GONE);
        channelBtn2.setVisibility(View.GONE);
        channelBtn3.setVisibility(View.GONE);
        channelBtn4.setVisibility(View.GONE);
        channelBtn5.setVisibility(View.GONE);
        channelBtn6.setVisibility(View.GONE);
        channelBtn7.setVisibility(View.GONE);
        channelBtn8.setVisibility(View.GONE);
        channelBtn9.setVisibility(View.GONE);
        channelBtn10.setVisibility(View.GONE);
        channelBtn11.setVisibility(View.GONE);
        channelBtn12.setVisibility(View.GONE);
        channelBtn13.setVisibility(View.GONE);
        channelBtn14.setVisibility(View.GONE);
        channelBtn15.setVisibility(View.GONE);
        channelBtn16.setVisibility(View.GONE);

        // Integer.valueOf throws NumberFormatException when m_strChannelType is null or not a
        // decimal integer. That would end the call here, with only the buttons hidden. Every
        // layout code in the switches below is above 128, and 128 is the highest channel number
        // used. So this test picks out the layout pages from the plain channel values.
        if(Integer.valueOf(m_strChannelType) > 128){
            // For a layout page, the host text is cleared and the setting button closed before the
            // lookup. A case whose settings field is null therefore leaves the view blank instead
            // of showing the previous channel. Values of 128 or less skip this reset; their
            // default branch does its own clearing when settingsInfoSpinner is null.
            textViewHost.setText("");
            closeSettingBtn();
        }

        // The camera shown in the selected view depends on the channel layout type
        switch(p_nSelectImageViewNo){
            // View 1 is the first slot in every layout family, so its channel is the first channel
            // of the page. That is 4(p-1)+1, 9(p-1)+1 or 16(p-1)+1. Example: code 403 is page 3 of
            // four, giving 4*2+1 = 9.
            case 1:
                // m_strChannelType is parsed again at every use. Each inner switch therefore sees
                // the same value as the check above only while the field stays unchanged during
                // the call.
                switch(Integer.valueOf(m_strChannelType)){
                    // The first page of each family starts at channel 1, so all three first-page
                    // codes share this case.
                    case 401:
                    case 901:
                    case 1601:
                        // When the settings field is null, this branch does nothing. For these
                        // codes the host text and setting button were already reset above, so the
                        // view shows no channel details.
                        if(settingsInfo1 != null)
                        {
                            // The setting-button step and the audio step get the same settings
                            // object and the same channel number. Keep the two calls paired, with
                            // matching numbers, when a case is edited.
                            showSettingBtn(settingsInfo1, 1);
                            isOpenAudio(settingsInfo1, 1);
                        }
                        break;
                    // Page 2 of the four-view family starts at 4*1+1 = 5.
                    case 402:
                        if(settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 403:
                        if(settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    // Page 2 of the nine-view family starts at 9*1+1 = 10. The same channel is
                    // view 2 of code 403 further down.
                    case 902:
                        if(settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 404:
                        if(settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    // Two codes land on the same first channel: 4*4+1 = 17 for page 5 of four, and
                    // 16*1+1 = 17 for page 2 of sixteen.
                    case 405:
                    case 1602:
                        if(settingsInfo17 != null)
                        {
                            showSettingBtn(settingsInfo17, 17);
                            isOpenAudio(settingsInfo17, 17);
                        }
                        break;
                    case 903:
                        if(settingsInfo19 != null)
                        {
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    case 406:
                        if(settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    case 407:
                        if(settingsInfo25 != null)
                        {
                            showSettingBtn(settingsInfo25, 25);
                            isOpenAudio(settingsInfo25, 25);
                        }
                        break;
                    case 904:
                        if(settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 408:
                        if(settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    // 4*8+1 = 33 for page 9 of four, and 16*2+1 = 33 for page 3 of sixteen, so
                    // both codes share this case.
                    case 409:
                    case 1603:
                        if(settingsInfo33 != null)
                        {
                            showSettingBtn(settingsInfo33, 33);
                            isOpenAudio(settingsInfo33, 33);
                        }
                        break;
                    // 4*9+1 = 37 for page 10 of four, and 9*4+1 = 37 for page 5 of nine.
                    case 410:
                    case 905:
                        if(settingsInfo37 != null)
                        {
                            showSettingBtn(settingsInfo37, 37);
                            isOpenAudio(settingsInfo37, 37);
                        }
                        break;
                    case 411:
                        if(settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 412:
                        if(settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 906:
                        if(settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    // 4*12+1 = 49 for page 13 of four, and 16*3+1 = 49 for page 4 of sixteen.
                    case 413:
                    case 1604:
                        if(settingsInfo49 != null)
                        {
                            showSettingBtn(settingsInfo49, 49);
                            isOpenAudio(settingsInfo49, 49);
                        }
                        break;
                    case 414:
                        if(settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 907:
                        if(settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 415:
                        if(settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    case 416:
                        if(settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    case 908:
                        if(settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    case 417:
                    case 1605:
                        if(settingsInfo65 != null)
                        {
                            showSettingBtn(settingsInfo65, 65);
                            isOpenAudio(settingsInfo65, 65);
                        }
                        break;
                    case 418:
                        if(settingsInfo69 != null)
                        {
                            showSettingBtn(settingsInfo69, 69);
                            isOpenAudio(settingsInfo69, 69);
                        }
                        break;
                    // 4*18+1 = 73 for page 19 of four, and 9*8+1 = 73 for page 9 of nine.
                    case 419:
                    case 909:
                        if(settingsInfo73 != null)
                        {
                            showSettingBtn(settingsInfo73, 73);
                            isOpenAudio(settingsInfo73, 73);
                        }
                        break;
                    case 420:
                        if(settingsInfo77 != null)
                        {
                            showSettingBtn(settingsInfo77, 77);
                            isOpenAudio(settingsInfo77, 77);
                        }
                        break;
                    // 4*20+1 = 81 for page 21 of four, and 16*5+1 = 81 for page 6 of sixteen.
                    case 421:
                    case 1606:
                        if(settingsInfo81 != null)
                        {
                            showSettingBtn(settingsInfo81, 81);
                            isOpenAudio(settingsInfo81, 81);
                        }
                        break;
                    case 910:
                        if(settingsInfo82 != null)
                        {
                            showSettingBtn(settingsInfo82, 82);
                            isOpenAudio(settingsInfo82, 82);
                        }
                        break;
                    case 422:
                        if(settingsInfo85 != null)
                        {
                            showSettingBtn(settingsInfo85, 85);
                            isOpenAudio(settingsInfo85, 85);
                        }
                        break;
                    case 423:
                        if(settingsInfo89 != null)
                        {
                            showSettingBtn(settingsInfo89, 89);
                            isOpenAudio(settingsInfo89, 89);
                        }
                        break;
                    case 911:
                        if(settingsInfo91 != null)
                        {
                            showSettingBtn(settingsInfo91, 91);
                            isOpenAudio(settingsInfo91, 91);
                        }
                        break;
                    case 424:
                        if(settingsInfo93 != null)
                        {
                            showSettingBtn(settingsInfo93, 93);
                            isOpenAudio(settingsInfo93, 93);
                        }
                        break;
                    case 425:
                    case 1607:
                        if(settingsInfo97 != null)
                        {
                            showSettingBtn(settingsInfo97, 97);
                            isOpenAudio(settingsInfo97, 97);
                        }
                        break;
                    case 912:
                        if(settingsInfo100 != null)
                        {
                            showSettingBtn(settingsInfo100, 100);
                            isOpenAudio(settingsInfo100, 100);
                        }
                        break;
                    case 426:
                        if(settingsInfo101 != null)
                        {
                            showSettingBtn(settingsInfo101, 101);
                            isOpenAudio(settingsInfo101, 101);
                        }
                        break;
                    case 427:
                        if(settingsInfo105 != null)
                        {
                            showSettingBtn(settingsInfo105, 105);
                            isOpenAudio(settingsInfo105, 105);
                        }
                        break;
                    case 428:
                    // 4*27+1 = 109 for page 28 of four, and 9*12+1 = 109 for page 13 of nine.
                    case 913:
                        if(settingsInfo109 != null)
                        {
                            showSettingBtn(settingsInfo109, 109);
                            isOpenAudio(settingsInfo109, 109);
                        }
                        break;
                    // 4*28+1 = 113 for page 29 of four, and 16*7+1 = 113 for page 8 of sixteen,
                    // the last sixteen-view page.
                    case 429:
                    case 1608:
                        if(settingsInfo113 != null)
                        {
                            showSettingBtn(settingsInfo113, 113);
                            isOpenAudio(settingsInfo113, 113);
                        }
                        break;
                    case 430:
                        if(settingsInfo117 != null)
                        {
                            showSettingBtn(settingsInfo117, 117);
                            isOpenAudio(settingsInfo117, 117);
                        }
                        break;
                    case 914:
                        if(settingsInfo118 != null)
                        {
                            showSettingBtn(settingsInfo118, 118);
                            isOpenAudio(settingsInfo118, 118);
                        }
                        break;
                    case 431:
                        if(settingsInfo121 != null)
                        {
                            showSettingBtn(settingsInfo121, 121);
                            isOpenAudio(settingsInfo121, 121);
                        }
                        break;
                    case 432:
                        if(settingsInfo125 != null)
                        {
                            showSettingBtn(settingsInfo125, 125);
                            isOpenAudio(settingsInfo125, 125);
                        }
                        break;
                    // 915 is the last nine-view page. 9*14+1 = 127, and that page holds only
                    // channels 127 and 128.
                    case 915:
                        if(settingsInfo127 != null)
                        {
                            showSettingBtn(settingsInfo127, 127);
                            isOpenAudio(settingsInfo127, 127);
                        }
                        break;
                    // Reached by channel values of 128 or less, and by any code with no case here.
                    // The parsed type value is passed as the channel number together with
                    // settingsInfoSpinner. When settingsInfoSpinner is null, the host text and
                    // setting button are cleared here instead, which also covers values that
                    // skipped the reset above.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
                break;
            // View 2 is the second slot in every family, so its channel is one past view 1's.
            // Example: code 432, the last four-view page, gives 4*31+2 = 126.
            case 2:
                switch(Integer.valueOf(m_strChannelType)){
                    case 401:
                    case 901:
                    // Second channel of each first page, channel 2.
                    case 1601:
                        if(settingsInfo2 != null)
                        {
                            showSettingBtn(settingsInfo2, 2);
                            isOpenAudio(settingsInfo2, 2);
                        }
                        break;
                    case 402:
                        if(settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 403:
                        if(settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    // 9*1+2 = 11 for page 2 of nine.
                    case 902:
                        if(settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 404:
                        if(settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 405:
                    // 4*4+2 = 18 and 16*1+2 = 18.
                    case 1602:
                        if(settingsInfo18 != null)
                        {
                            showSettingBtn(settingsInfo18, 18);
                            isOpenAudio(settingsInfo18, 18);
                        }
                        break;
                    case 903:
                        if(settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 406:
                        if(settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 407:
                        if(settingsInfo26 != null)
                        {
                            showSettingBtn(settingsInfo26, 26);
                            isOpenAudio(settingsInfo26, 26);
                        }
                        break;
                    // 9*3+2 = 29 for page 4 of nine. Code 408 reaches the same channel from view
                    // 1.
                    case 904:
                        if(settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    case 408:
                        if(settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 409:
                    case 1603:
                        if(settingsInfo34 != null)
                        {
                            showSettingBtn(settingsInfo34, 34);
                            isOpenAudio(settingsInfo34, 34);
                        }
                        break;
                    case 410:
                    // 4*9+2 = 38 and 9*4+2 = 38.
                    case 905:
                        if(settingsInfo38 != null)
                        {
                            showSettingBtn(settingsInfo38, 38);
                            isOpenAudio(settingsInfo38, 38);
                        }
                        break;
                    case 411:
                        if(settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 412:
                        if(settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    case 906:
                        if(settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 413:
                    case 1604:
                        if(settingsInfo50 != null)
                        {
                            showSettingBtn(settingsInfo50, 50);
                            isOpenAudio(settingsInfo50, 50);
                        }
                        break;
                    case 414:
                        if(settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 907:
                        if(settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    case 415:
                        if(settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 416:
                        if(settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    case 908:
                        if(settingsInfo65 != null)
                        {
                            showSettingBtn(settingsInfo65, 65);
                            isOpenAudio(settingsInfo65, 65);
                        }
                        break;
                    case 417:
                    case 1605:
                        if(settingsInfo66 != null)
                        {
                            showSettingBtn(settingsInfo66, 66);
                            isOpenAudio(settingsInfo66, 66);
                        }
                        break;
                    case 418:
                        if(settingsInfo70 != null)
                        {
                            showSettingBtn(settingsInfo70, 70);
                            isOpenAudio(settingsInfo70, 70);
                        }
                        break;
                    case 419:
                    // 4*18+2 = 74 and 9*8+2 = 74.
                    case 909:
                        if(settingsInfo74 != null)
                        {
                            showSettingBtn(settingsInfo74, 74);
                            isOpenAudio(settingsInfo74, 74);
                        }
                        break;
                    case 420:
                        if(settingsInfo78 != null)
                        {
                            showSettingBtn(settingsInfo78, 78);
                            isOpenAudio(settingsInfo78, 78);
                        }
                        break;
                    case 421:
                    // 4*20+2 = 82 and 16*5+2 = 82. Code 910 reaches 82 from view 1 instead.
                    case 1606:
                        if(settingsInfo82 != null)
                        {
                            showSettingBtn(settingsInfo82, 82);
                            isOpenAudio(settingsInfo82, 82);
                        }
                        break;
                    case 910:
                        if(settingsInfo83 != null)
                        {
                            showSettingBtn(settingsInfo83, 83);
                            isOpenAudio(settingsInfo83, 83);
                        }
                        break;
                    case 422:
                        if(settingsInfo86 != null)
                        {
                            showSettingBtn(settingsInfo86, 86);
                            isOpenAudio(settingsInfo86, 86);
                        }
                        break;
                    case 423:
                        if(settingsInfo90 != null)
                        {
                            showSettingBtn(settingsInfo90, 90);
                            isOpenAudio(settingsInfo90, 90);
                        }
                        break;
                    case 911:
                        if(settingsInfo92 != null)
                        {
                            showSettingBtn(settingsInfo92, 92);
                            isOpenAudio(settingsInfo92, 92);
                        }
                        break;
                    case 424:
                        if(settingsInfo94 != null)
                        {
                            showSettingBtn(settingsInfo94, 94);
                            isOpenAudio(settingsInfo94, 94);
                        }
                        break;
                    case 425:
                    case 1607:
                        if(settingsInfo98 != null)
                        {
                            showSettingBtn(settingsInfo98, 98);
                            isOpenAudio(settingsInfo98, 98);
                        }
                        break;
                    case 912:
                        if(settingsInfo101 != null)
                        {
                            showSettingBtn(settingsInfo101, 101);
                            isOpenAudio(settingsInfo101, 101);
                        }
                        break;
                    case 426:
                        if(settingsInfo102 != null)
                        {
                            showSettingBtn(settingsInfo102, 102);
                            isOpenAudio(settingsInfo102, 102);
                        }
                        break;
                    case 427:
                        if(settingsInfo106 != null)
                        {
                            showSettingBtn(settingsInfo106, 106);
                            isOpenAudio(settingsInfo106, 106);
                        }
                        break;
                    case 428:
                    // 4*27+2 = 110 and 9*12+2 = 110.
                    case 913:
                        if(settingsInfo110 != null)
                        {
                            showSettingBtn(settingsInfo110, 110);
                            isOpenAudio(settingsInfo110, 110);
                        }
                        break;
                    case 429:
                    case 1608:
                        if(settingsInfo114 != null)
                        {
                            showSettingBtn(settingsInfo114, 114);
                            isOpenAudio(settingsInfo114, 114);
                        }
                        break;
                    case 430:
                        if(settingsInfo118 != null)
                        {
                            showSettingBtn(settingsInfo118, 118);
                            isOpenAudio(settingsInfo118, 118);
                        }
                        break;
                    case 914:
                        if(settingsInfo119 != null)
                        {
                            showSettingBtn(settingsInfo119, 119);
                            isOpenAudio(settingsInfo119, 119);
                        }
                        break;
                    case 431:
                        if(settingsInfo122 != null)
                        {
                            showSettingBtn(settingsInfo122, 122);
                            isOpenAudio(settingsInfo122, 122);
                        }
                        break;
                    case 432:
                        if(settingsInfo126 != null)
                        {
                            showSettingBtn(settingsInfo126, 126);
                            isOpenAudio(settingsInfo126, 126);
                        }
                        break;
                    // View 2 of the last nine-view page is 9*14+2 = 128, the final channel. No
                    // nine-view code reaches past this slot.
                    case 915:
                        if(settingsInfo128 != null)
                        {
                            showSettingBtn(settingsInfo128, 128);
                            isOpenAudio(settingsInfo128, 128);
                        }
                        break;
                    // Same fallback as view 1. Every code has a view-2 case, so only channel
                    // values of 128 or less and unlisted values arrive here.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
                break;
            // Four-view pages never use view 3, so only nine- and sixteen-view codes have cases
            // here. It is the third nine-view slot (+3) and the third sixteen-view slot (+3). Code
            // 915 has no case because its page ends at channel 128 after two views, so it falls to
            // the default.
            case 3:
                switch(Integer.valueOf(m_strChannelType)){
                    case 901:
                    // Channel 3 on both first pages.
                    case 1601:
                        if(settingsInfo3 != null)
                        {
                            showSettingBtn(settingsInfo3, 3);
                            isOpenAudio(settingsInfo3, 3);
                        }
                        break;
                    case 902:
                        if(settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    // 16*1+3 = 19. Code 903 reaches 19 from view 1, and 1602 reaches it from view
                    // 5 as well.
                    case 1602:
                        if(settingsInfo19 != null)
                        {
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    case 903:
                        if(settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    // 9*3+3 = 30 for page 4 of nine.
                    case 904:
                        if(settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 1603:
                        if(settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    // 9*4+3 = 39 for page 5 of nine.
                    case 905:
                        if(settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 906:
                        if(settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 1604:
                        if(settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 907:
                        if(settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    case 908:
                        if(settingsInfo66 != null)
                        {
                            showSettingBtn(settingsInfo66, 66);
                            isOpenAudio(settingsInfo66, 66);
                        }
                        break;
                    case 1605:
                        if(settingsInfo67 != null)
                        {
                            showSettingBtn(settingsInfo67, 67);
                            isOpenAudio(settingsInfo67, 67);
                        }
                        break;
                    case 909:
                        if(settingsInfo75 != null)
                        {
                            showSettingBtn(settingsInfo75, 75);
                            isOpenAudio(settingsInfo75, 75);
                        }
                        break;
                    case 1606:
                        if(settingsInfo83 != null)
                        {
                            showSettingBtn(settingsInfo83, 83);
                            isOpenAudio(settingsInfo83, 83);
                        }
                        break;
                    case 910:
                        if(settingsInfo84 != null)
                        {
                            showSettingBtn(settingsInfo84, 84);
                            isOpenAudio(settingsInfo84, 84);
                        }
                        break;
                    case 911:
                        if(settingsInfo93 != null)
                        {
                            showSettingBtn(settingsInfo93, 93);
                            isOpenAudio(settingsInfo93, 93);
                        }
                        break;
                    case 1607:
                        if(settingsInfo99 != null)
                        {
                            showSettingBtn(settingsInfo99, 99);
                            isOpenAudio(settingsInfo99, 99);
                        }
                        break;
                    case 912:
                        if(settingsInfo102 != null)
                        {
                            showSettingBtn(settingsInfo102, 102);
                            isOpenAudio(settingsInfo102, 102);
                        }
                        break;
                    case 913:
                        if(settingsInfo111 != null)
                        {
                            showSettingBtn(settingsInfo111, 111);
                            isOpenAudio(settingsInfo111, 111);
                        }
                        break;
                    // 16*7+3 = 115 on the last sixteen-view page.
                    case 1608:
                        if(settingsInfo115 != null)
                        {
                            showSettingBtn(settingsInfo115, 115);
                            isOpenAudio(settingsInfo115, 115);
                        }
                        break;
                    // Four-view codes arrive here, along with 915, channel values of 128 or less,
                    // and unlisted values. Each is handled through settingsInfoSpinner, or cleared
                    // if that is null.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // Only sixteen-view pages use view 4, as the fourth slot: 16(p-1)+4. All four-view and
            // nine-view codes fall to the default.
            case 4:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    // 16*1+4 = 20.
                    case 1602:
                        if(settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 1603:
                        if(settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 1604:
                        if(settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 1605:
                        if(settingsInfo68 != null)
                        {
                            showSettingBtn(settingsInfo68, 68);
                            isOpenAudio(settingsInfo68, 68);
                        }
                        break;
                    case 1606:
                        if(settingsInfo84 != null)
                        {
                            showSettingBtn(settingsInfo84, 84);
                            isOpenAudio(settingsInfo84, 84);
                        }
                        break;
                    case 1607:
                        if(settingsInfo100 != null)
                        {
                            showSettingBtn(settingsInfo100, 100);
                            isOpenAudio(settingsInfo100, 100);
                        }
                        break;
                    // 16*7+4 = 116.
                    case 1608:
                        if(settingsInfo116 != null)
                        {
                            showSettingBtn(settingsInfo116, 116);
                            isOpenAudio(settingsInfo116, 116);
                        }
                        break;
                    // Fallback for every non-sixteen-view code, as well as channel values of 128
                    // or less.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // View 5 is used by all three families, at a different slot in each. It is the third
            // of four (+3), the fourth of nine (+4) and the fifth of sixteen (+5). Example: 401
            // gives 3, 901 gives 4, 1601 gives 5.
            case 5:
                switch(Integer.valueOf(m_strChannelType)){
                    case 401:
                        if(settingsInfo3 != null)
                        {
                            showSettingBtn(settingsInfo3, 3);
                            isOpenAudio(settingsInfo3, 3);
                        }
                        break;
                    case 901:
                        if(settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    case 1601:
                        if(settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    // 4*1+3 = 7.
                    case 402:
                        if(settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    case 403:
                        if(settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 902:
                        if(settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    case 404:
                        if(settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    // 4*4+3 = 19. This branch also writes the channel's name into textViewHost
                    // before the setting-button step.
                    case 405:
                        if(settingsInfo19 != null)
                        {
                            textViewHost.setText(settingsInfo19.getName());
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    // 16*1+5 = 21.
                    case 1602:
                        if(settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    // 9*2+4 = 22.
                    case 903:
                        if(settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 406:
                        if(settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 407:
                        if(settingsInfo27 != null)
                        {
                            showSettingBtn(settingsInfo27, 27);
                            isOpenAudio(settingsInfo27, 27);
                        }
                        break;
                    case 408:
                    // 4*7+3 = 31 and 9*3+4 = 31.
                    case 904:
                        if(settingsInfo31 != null)
                        {
                            showSettingBtn(settingsInfo31, 31);
                            isOpenAudio(settingsInfo31, 31);
                        }
                        break;
                    case 409:
                        if(settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    // 16*2+5 = 37, the same channel that 410 and 905 show in view 1.
                    case 1603:
                        if(settingsInfo37 != null)
                        {
                            showSettingBtn(settingsInfo37, 37);
                            isOpenAudio(settingsInfo37, 37);
                        }
                        break;
                    case 410:
                        if(settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 905:
                        if(settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 411:
                        if(settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 412:
                        if(settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 906:
                        if(settingsInfo49 != null)
                        {
                            showSettingBtn(settingsInfo49, 49);
                            isOpenAudio(settingsInfo49, 49);
                        }
                        break;
                    case 413:
                        if(settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 1604:
                        if(settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 414:
                        if(settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 907:
                        if(settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 415:
                        if(settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 416:
                        if(settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    case 417:
                    // 4*16+3 = 67 and 9*7+4 = 67.
                    case 908:
                        if(settingsInfo67 != null)
                        {
                            showSettingBtn(settingsInfo67, 67);
                            isOpenAudio(settingsInfo67, 67);
                        }
                        break;
                    case 1605:
                        if(settingsInfo69 != null)
                        {
                            showSettingBtn(settingsInfo69, 69);
                            isOpenAudio(settingsInfo69, 69);
                        }
                        break;
                    case 418:
                        if(settingsInfo71 != null)
                        {
                            showSettingBtn(settingsInfo71, 71);
                            isOpenAudio(settingsInfo71, 71);
                        }
                        break;
                    case 419:
                        if(settingsInfo75 != null)
                        {
                            showSettingBtn(settingsInfo75, 75);
                            isOpenAudio(settingsInfo75, 75);
                        }
                        break;
                    case 909:
                        if(settingsInfo76 != null)
                        {
                            showSettingBtn(settingsInfo76, 76);
                            isOpenAudio(settingsInfo76, 76);
                        }
                        break;
                    case 420:
                        if(settingsInfo79 != null)
                        {
                            showSettingBtn(settingsInfo79, 79);
                            isOpenAudio(settingsInfo79, 79);
                        }
                        break;
                    case 421:
                        if(settingsInfo83 != null)
                        {
                            showSettingBtn(settingsInfo83, 83);
                            isOpenAudio(settingsInfo83, 83);
                        }
                        break;
                    case 910:
                    // 9*9+4 = 85 and 16*5+5 = 85.
                    case 1606:
                        if(settingsInfo85 != null)
                        {
                            showSettingBtn(settingsInfo85, 85);
                            isOpenAudio(settingsInfo85, 85);
                        }
                        break;
                    case 422:
                        if(settingsInfo87 != null)
                        {
                            showSettingBtn(settingsInfo87, 87);
                            isOpenAudio(settingsInfo87, 87);
                        }
                        break;
                    case 423:
                        if(settingsInfo91 != null)
                        {
                            showSettingBtn(settingsInfo91, 91);
                            isOpenAudio(settingsInfo91, 91);
                        }
                        break;
                    case 911:
                        if(settingsInfo94 != null)
                        {
                            showSettingBtn(settingsInfo94, 94);
                            isOpenAudio(settingsInfo94, 94);
                        }
                        break;
                    case 424:
                        if(settingsInfo95 != null)
                        {
                            showSettingBtn(settingsInfo95, 95);
                            isOpenAudio(settingsInfo95, 95);
                        }
                        break;
                    case 425:
                        if(settingsInfo99 != null)
                        {
                            showSettingBtn(settingsInfo99, 99);
                            isOpenAudio(settingsInfo99, 99);
                        }
                        break;
                    case 1607:
                        if(settingsInfo101 != null)
                        {
                            showSettingBtn(settingsInfo101, 101);
                            isOpenAudio(settingsInfo101, 101);
                        }
                        break;
                    case 426:
                    // 4*25+3 = 103 and 9*11+4 = 103.
                    case 912:
                        if(settingsInfo103 != null)
                        {
                            showSettingBtn(settingsInfo103, 103);
                            isOpenAudio(settingsInfo103, 103);
                        }
                        break;
                    case 427:
                        if(settingsInfo107 != null)
                        {
                            showSettingBtn(settingsInfo107, 107);
                            isOpenAudio(settingsInfo107, 107);
                        }
                        break;
                    case 428:
                        if(settingsInfo111 != null)
                        {
                            showSettingBtn(settingsInfo111, 111);
                            isOpenAudio(settingsInfo111, 111);
                        }
                        break;
                    case 913:
                        if(settingsInfo112 != null)
                        {
                            showSettingBtn(settingsInfo112, 112);
                            isOpenAudio(settingsInfo112, 112);
                        }
                        break;
                    case 429:
                        if(settingsInfo115 != null)
                        {
                            showSettingBtn(settingsInfo115, 115);
                            isOpenAudio(settingsInfo115, 115);
                        }
                        break;
                    case 1608:
                        if(settingsInfo117 != null)
                        {
                            showSettingBtn(settingsInfo117, 117);
                            isOpenAudio(settingsInfo117, 117);
                        }
                        break;
                    case 430:
                        if(settingsInfo119 != null)
                        {
                            showSettingBtn(settingsInfo119, 119);
                            isOpenAudio(settingsInfo119, 119);
                        }
                        break;
                    case 914:
                        if(settingsInfo121 != null)
                        {
                            showSettingBtn(settingsInfo121, 121);
                            isOpenAudio(settingsInfo121, 121);
                        }
                        break;
                    case 431:
                        if(settingsInfo123 != null)
                        {
                            showSettingBtn(settingsInfo123, 123);
                            isOpenAudio(settingsInfo123, 123);
                        }
                        break;
                    // 4*31+3 = 127, the third channel of the last four-view page.
                    case 432:
                        if(settingsInfo127 != null)
                        {
                            showSettingBtn(settingsInfo127, 127);
                            isOpenAudio(settingsInfo127, 127);
                        }
                        break;
                    // Code 915 has no view-5 case and arrives here, along with channel values of
                    // 128 or less.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
                break;
            // View 6 is the last four-view slot (+4), the fifth nine-view slot (+5) and the sixth
            // sixteen-view slot (+6). Example: 401 gives 4, 901 gives 5, 1601 gives 6.
            case 6:
                switch(Integer.valueOf(m_strChannelType)){
                    case 401:
                        if(settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    case 901:
                        if(settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 1601:
                        if(settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    // 4*1+4 = 8, the end of page 2 of four.
                    case 402:
                        if(settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    case 403:
                        if(settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    case 902:
                        if(settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 404:
                        if(settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 405:
                        if(settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 1602:
                        if(settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 903:
                        if(settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 406:
                        if(settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 407:
                        if(settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 408:
                    // 4*7+4 = 32 and 9*3+5 = 32.
                    case 904:
                        if(settingsInfo32 != null)
                        {
                            showSettingBtn(settingsInfo32, 32);
                            isOpenAudio(settingsInfo32, 32);
                        }
                        break;
                    case 409:
                        if(settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 1603:
                        if(settingsInfo38 != null)
                        {
                            showSettingBtn(settingsInfo38, 38);
                            isOpenAudio(settingsInfo38, 38);
                        }
                        break;
                    case 410:
                        if(settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 905:
                        if(settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 411:
                        if(settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 412:
                        if(settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 906:
                        if(settingsInfo50 != null)
                        {
                            showSettingBtn(settingsInfo50, 50);
                            isOpenAudio(settingsInfo50, 50);
                        }
                        break;
                    case 413:
                        if(settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 1604:
                        if(settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 414:
                        if(settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    case 907:
                        if(settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 415:
                        if(settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    case 416:
                        if(settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    case 417:
                    // 4*16+4 = 68 and 9*7+5 = 68.
                    case 908:
                        if(settingsInfo68 != null)
                        {
                            showSettingBtn(settingsInfo68, 68);
                            isOpenAudio(settingsInfo68, 68);
                        }
                        break;
                    case 1605:
                        if(settingsInfo70 != null)
                        {
                            showSettingBtn(settingsInfo70, 70);
                            isOpenAudio(settingsInfo70, 70);
                        }
                        break;
                    case 418:
                        if(settingsInfo72 != null)
                        {
                            showSettingBtn(settingsInfo72, 72);
                            isOpenAudio(settingsInfo72, 72);
                        }
                        break;
                    case 419:
                        if(settingsInfo76 != null)
                        {
                            showSettingBtn(settingsInfo76, 76);
                            isOpenAudio(settingsInfo76, 76);
                        }
                        break;
                    case 909:
                        if(settingsInfo77 != null)
                        {
                            showSettingBtn(settingsInfo77, 77);
                            isOpenAudio(settingsInfo77, 77);
                        }
                        break;
                    case 420:
                        if(settingsInfo80 != null)
                        {
                            showSettingBtn(settingsInfo80, 80);
                            isOpenAudio(settingsInfo80, 80);
                        }
                        break;
                    case 421:
                        if(settingsInfo84 != null)
                        {
                            showSettingBtn(settingsInfo84, 84);
                            isOpenAudio(settingsInfo84, 84);
                        }
                        break;
                    case 910:
                    // 9*9+5 = 86 and 16*5+6 = 86.
                    case 1606:
                        if(settingsInfo86 != null)
                        {
                            showSettingBtn(settingsInfo86, 86);
                            isOpenAudio(settingsInfo86, 86);
                        }
                        break;
                    case 422:
                        if(settingsInfo88 != null)
                        {
                            showSettingBtn(settingsInfo88, 88);
                            isOpenAudio(settingsInfo88, 88);
                        }
                        break;
                    case 423:
                        if(settingsInfo92 != null)
                        {
                            showSettingBtn(settingsInfo92, 92);
                            isOpenAudio(settingsInfo92, 92);
                        }
                        break;
                    case 911:
                        if(settingsInfo95 != null)
                        {
                            showSettingBtn(settingsInfo95, 95);
                            isOpenAudio(settingsInfo95, 95);
                        }
                        break;
                    case 424:
                        if(settingsInfo96 != null)
                        {
                            showSettingBtn(settingsInfo96, 96);
                            isOpenAudio(settingsInfo96, 96);
                        }
                        break;
                    case 425:
                        if(settingsInfo100 != null)
                        {
                            showSettingBtn(settingsInfo100, 100);
                            isOpenAudio(settingsInfo100, 100);
                        }
                        break;
                    case 1607:
                        if(settingsInfo102 != null)
                        {
                            showSettingBtn(settingsInfo102, 102);
                            isOpenAudio(settingsInfo102, 102);
                        }
                        break;
                    case 426:
                    // 4*25+4 = 104 and 9*11+5 = 104.
                    case 912:
                        if(settingsInfo104 != null)
                        {
                            showSettingBtn(settingsInfo104, 104);
                            isOpenAudio(settingsInfo104, 104);
                        }
                        break;
                    case 427:
                        if(settingsInfo108 != null)
                        {
                            showSettingBtn(settingsInfo108, 108);
                            isOpenAudio(settingsInfo108, 108);
                        }
                        break;
                    case 428:
                        if(settingsInfo112 != null)
                        {
                            showSettingBtn(settingsInfo112, 112);
                            isOpenAudio(settingsInfo112, 112);
                        }
                        break;
                    case 913:
                        if(settingsInfo113 != null)
                        {
                            showSettingBtn(settingsInfo113, 113);
                            isOpenAudio(settingsInfo113, 113);
                        }
                        break;
                    case 429:
                        if(settingsInfo116 != null)
                        {
                            showSettingBtn(settingsInfo116, 116);
                            isOpenAudio(settingsInfo116, 116);
                        }
                        break;
                    case 1608:
                        if(settingsInfo118 != null)
                        {
                            showSettingBtn(settingsInfo118, 118);
                            isOpenAudio(settingsInfo118, 118);
                        }
                        break;
                    case 430:
                        if(settingsInfo120 != null)
                        {
                            showSettingBtn(settingsInfo120, 120);
                            isOpenAudio(settingsInfo120, 120);
                        }
                        break;
                    case 914:
                        if(settingsInfo122 != null)
                        {
                            showSettingBtn(settingsInfo122, 122);
                            isOpenAudio(settingsInfo122, 122);
                        }
                        break;
                    case 431:
                        if(settingsInfo124 != null)
                        {
                            showSettingBtn(settingsInfo124, 124);
                            isOpenAudio(settingsInfo124, 124);
                        }
                        break;
                    // 4*31+4 = 128 completes the last four-view page.
                    case 432:
                        if(settingsInfo128 != null)
                        {
                            showSettingBtn(settingsInfo128, 128);
                            isOpenAudio(settingsInfo128, 128);
                        }
                        break;
                    // Code 915 and channel values of 128 or less reach this fallback.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // View 7 is the sixth nine-view slot (+6) and the seventh sixteen-view slot (+7).
            // Four-view pages do not use it.
            case 7:
                switch(Integer.valueOf(m_strChannelType)){
                    case 901:
                        if(settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    // A type value of exactly 7 is matched here, so it goes straight to
                    // settingsInfo7 and not through settingsInfoSpinner. Since 7 is not above 128,
                    // the reset at the top was skipped. Only view 7 takes this route; from any
                    // other view, the same value reaches the default.
                    case 7:
                    case 1601:
                        if(settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    case 902:
                        // 9*1+6 = 15.
                        if(settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    case 1602:
                        if(settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 903:
                        if(settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 904:
                        if(settingsInfo33 != null)
                        {
                            showSettingBtn(settingsInfo33, 33);
                            isOpenAudio(settingsInfo33, 33);
                        }
                        break;
                    case 1603:
                        if(settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 905:
                        if(settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 906:
                        if(settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 1604:
                        if(settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 907:
                        if(settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    case 908:
                        if(settingsInfo69 != null)
                        {
                            showSettingBtn(settingsInfo69, 69);
                            isOpenAudio(settingsInfo69, 69);
                        }
                        break;
                    case 1605:
                        if(settingsInfo71 != null)
                        {
                            showSettingBtn(settingsInfo71, 71);
                            isOpenAudio(settingsInfo71, 71);
                        }
                        break;
                    case 909:
                        if(settingsInfo78 != null)
                        {
                            showSettingBtn(settingsInfo78, 78);
                            isOpenAudio(settingsInfo78, 78);
                        }
                        break;
                    case 910:
                    // 9*9+6 = 87 and 16*5+7 = 87.
                    case 1606:
                        if(settingsInfo87 != null)
                        {
                            showSettingBtn(settingsInfo87, 87);
                            isOpenAudio(settingsInfo87, 87);
                        }
                        break;
                    case 911:
                        if(settingsInfo96 != null)
                        {
                            showSettingBtn(settingsInfo96, 96);
                            isOpenAudio(settingsInfo96, 96);
                        }
                        break;
                    case 1607:
                        if(settingsInfo103 != null)
                        {
                            showSettingBtn(settingsInfo103, 103);
                            isOpenAudio(settingsInfo103, 103);
                        }
                        break;
                    case 912:
                        if(settingsInfo105 != null)
                        {
                            showSettingBtn(settingsInfo105, 105);
                            isOpenAudio(settingsInfo105, 105);
                        }
                        break;
                    case 913:
                        if(settingsInfo114 != null)
                        {
                            showSettingBtn(settingsInfo114, 114);
                            isOpenAudio(settingsInfo114, 114);
                        }
                        break;
                    case 1608:
                        if(settingsInfo119 != null)
                        {
                            showSettingBtn(settingsInfo119, 119);
                            isOpenAudio(settingsInfo119, 119);
                        }
                        break;
                    // 9*13+6 = 123. Page 15 of nine has no sixth slot, so 915 falls to the
                    // default.
                    case 914:
                        if(settingsInfo123 != null)
                        {
                            showSettingBtn(settingsInfo123, 123);
                            isOpenAudio(settingsInfo123, 123);
                        }
                        break;
                    // Four-view codes, 915 and other channel values reach this fallback.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // Only sixteen-view pages use view 8: 16(p-1)+8. Example: 1608 gives 16*7+8 = 120.
            case 8:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    case 1602:
                        if(settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 1603:
                        if(settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 1604:
                        if(settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    case 1605:
                        if(settingsInfo72 != null)
                        {
                            showSettingBtn(settingsInfo72, 72);
                            isOpenAudio(settingsInfo72, 72);
                        }
                        break;
                    case 1606:
                        if(settingsInfo88 != null)
                        {
                            showSettingBtn(settingsInfo88, 88);
                            isOpenAudio(settingsInfo88, 88);
                        }
                        break;
                    case 1607:
                        if(settingsInfo104 != null)
                        {
                            showSettingBtn(settingsInfo104, 104);
                            isOpenAudio(settingsInfo104, 104);
                        }
                        break;
                    case 1608:
                        if(settingsInfo120 != null)
                        {
                            showSettingBtn(settingsInfo120, 120);
                            isOpenAudio(settingsInfo120, 120);
                        }
                        break;
                    // Every four-view and nine-view code lands here.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // View 9 is the seventh nine-view slot (+7) and the ninth sixteen-view slot (+9).
            case 9:
                switch(Integer.valueOf(m_strChannelType)){
                    case 901:
                        if(settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    // A type value of 9 takes the direct route to settingsInfo9 here, with no
                    // reset at the top, while other views send it to the default.
                    case 9:
                    case 1601:
                        if(settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 902:
                        if(settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 903:
                    // 9*2+7 = 25 and 16*1+9 = 25.
                    case 1602:
                        if(settingsInfo25 != null)
                        {
                            showSettingBtn(settingsInfo25, 25);
                            isOpenAudio(settingsInfo25, 25);
                        }
                        break;
                    case 904:
                        if(settingsInfo34 != null)
                        {
                            showSettingBtn(settingsInfo34, 34);
                            isOpenAudio(settingsInfo34, 34);
                        }
                        break;
                    case 1603:
                        if(settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 905:
                        if(settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 906:
                        if(settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 1604:
                        if(settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    case 907:
                        if(settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    case 908:
                        if(settingsInfo70 != null)
                        {
                            showSettingBtn(settingsInfo70, 70);
                            isOpenAudio(settingsInfo70, 70);
                        }
                        break;
                    case 1605:
                        if(settingsInfo73 != null)
                        {
                            showSettingBtn(settingsInfo73, 73);
                            isOpenAudio(settingsInfo73, 73);
                        }
                        break;
                    case 909:
                        if(settingsInfo79 != null)
                        {
                            showSettingBtn(settingsInfo79, 79);
                            isOpenAudio(settingsInfo79, 79);
                        }
                        break;
                    case 910:
                        if(settingsInfo88 != null)
                        {
                            showSettingBtn(settingsInfo88, 88);
                            isOpenAudio(settingsInfo88, 88);
                        }
                        break;
                    case 1606:
                        if(settingsInfo89 != null)
                        {
                            showSettingBtn(settingsInfo89, 89);
                            isOpenAudio(settingsInfo89, 89);
                        }
                        break;
                    case 911:
                        if(settingsInfo97 != null)
                        {
                            showSettingBtn(settingsInfo97, 97);
                            isOpenAudio(settingsInfo97, 97);
                        }
                        break;
                    case 1607:
                        if(settingsInfo105 != null)
                        {
                            showSettingBtn(settingsInfo105, 105);
                            isOpenAudio(settingsInfo105, 105);
                        }
                        break;
                    case 912:
                        if(settingsInfo106 != null)
                        {
                            showSettingBtn(settingsInfo106, 106);
                            isOpenAudio(settingsInfo106, 106);
                        }
                        break;
                    case 913:
                        if(settingsInfo115 != null)
                        {
                            showSettingBtn(settingsInfo115, 115);
                            isOpenAudio(settingsInfo115, 115);
                        }
                        break;
                    case 1608:
                        if(settingsInfo121 != null)
                        {
                            showSettingBtn(settingsInfo121, 121);
                            isOpenAudio(settingsInfo121, 121);
                        }
                        break;
                    // 9*13+7 = 124.
                    case 914:
                        if(settingsInfo124 != null)
                        {
                            showSettingBtn(settingsInfo124, 124);
                            isOpenAudio(settingsInfo124, 124);
                        }
                        break;
                    // Four-view codes, 915 and other channel values reach this fallback.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // View 10 is the eighth nine-view slot (+8) and the tenth sixteen-view slot (+10).
            case 10:
                switch(Integer.valueOf(m_strChannelType)){
                    case 901:
                        if(settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    // A type value of 10 is matched directly here, only for view 10, without the
                    // reset at the top.
                    case 10:
                    case 1601:
                        if(settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 902:
                        if(settingsInfo17 != null)
                        {
                            showSettingBtn(settingsInfo17, 17);
                            isOpenAudio(settingsInfo17, 17);
                        }
                        break;
                    case 903:
                    // 9*2+8 = 26 and 16*1+10 = 26.
                    case 1602:
                        if(settingsInfo26 != null)
                        {
                            showSettingBtn(settingsInfo26, 26);
                            isOpenAudio(settingsInfo26, 26);
                        }
                        break;
                    case 904:
                        if(settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    case 1603:
                        if(settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 905:
                        if(settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 906:
                        if(settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 1604:
                        if(settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 907:
                        if(settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    case 908:
                        if(settingsInfo71 != null)
                        {
                            showSettingBtn(settingsInfo71, 71);
                            isOpenAudio(settingsInfo71, 71);
                        }
                        break;
                    case 1605:
                        if(settingsInfo74 != null)
                        {
                            showSettingBtn(settingsInfo74, 74);
                            isOpenAudio(settingsInfo74, 74);
                        }
                        break;
                    case 909:
                        if(settingsInfo80 != null)
                        {
                            showSettingBtn(settingsInfo80, 80);
                            isOpenAudio(settingsInfo80, 80);
                        }
                        break;
                    case 910:
                        if(settingsInfo89 != null)
                        {
                            showSettingBtn(settingsInfo89, 89);
                            isOpenAudio(settingsInfo89, 89);
                        }
                        break;
                    case 1606:
                        if(settingsInfo90 != null)
                        {
                            showSettingBtn(settingsInfo90, 90);
                            isOpenAudio(settingsInfo90, 90);
                        }
                        break;
                    case 911:
                        if(settingsInfo98 != null)
                        {
                            showSettingBtn(settingsInfo98, 98);
                            isOpenAudio(settingsInfo98, 98);
                        }
                        break;
                    case 1607:
                        if(settingsInfo106 != null)
                        {
                            showSettingBtn(settingsInfo106, 106);
                            isOpenAudio(settingsInfo106, 106);
                        }
                        break;
                    case 912:
                        if(settingsInfo107 != null)
                        {
                            showSettingBtn(settingsInfo107, 107);
                            isOpenAudio(settingsInfo107, 107);
                        }
                        break;
                    case 913:
                        if(settingsInfo116 != null)
                        {
                            showSettingBtn(settingsInfo116, 116);
                            isOpenAudio(settingsInfo116, 116);
                        }
                        break;
                    case 1608:
                        if(settingsInfo122 != null)
                        {
                            showSettingBtn(settingsInfo122, 122);
                            isOpenAudio(settingsInfo122, 122);
                        }
                        break;
                    // 9*13+8 = 125.
                    case 914:
                        if(settingsInfo125 != null)
                        {
                            showSettingBtn(settingsInfo125, 125);
                            isOpenAudio(settingsInfo125, 125);
                        }
                        break;
                    // Four-view codes, 915 and other channel values reach this fallback.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }


                break;
            // View 11 is the ninth and last nine-view slot (+9) and the eleventh sixteen-view slot
            // (+11).
            case 11:
                switch(Integer.valueOf(m_strChannelType)){
                    case 901:
                        if(settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    // A type value of 11 is matched directly here, only for view 11, without the
                    // reset at the top.
                    case 11:
                    case 1601:
                        if(settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 902:
                        if(settingsInfo18 != null)
                        {
                            showSettingBtn(settingsInfo18, 18);
                            isOpenAudio(settingsInfo18, 18);
                        }
                        break;
                    case 903:
                    // 9*2+9 = 27 closes page 3 of nine, and 16*1+11 = 27.
                    case 1602:
                        if(settingsInfo27 != null)
                        {
                            showSettingBtn(settingsInfo27, 27);
                            isOpenAudio(settingsInfo27, 27);
                        }
                        break;
                    case 904:
                        if(settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 1603:
                        if(settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 905:
                        if(settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 906:
                        if(settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 1604:
                        if(settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 907:
                        if(settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    case 908:
                        if(settingsInfo72 != null)
                        {
                            showSettingBtn(settingsInfo72, 72);
                            isOpenAudio(settingsInfo72, 72);
                        }
                        break;
                    case 1605:
                        if(settingsInfo75 != null)
                        {
                            showSettingBtn(settingsInfo75, 75);
                            isOpenAudio(settingsInfo75, 75);
                        }
                        break;
                    case 909:
                        if(settingsInfo81 != null)
                        {
                            showSettingBtn(settingsInfo81, 81);
                            isOpenAudio(settingsInfo81, 81);
                        }
                        break;
                    case 910:
                        if(settingsInfo90 != null)
                        {
                            showSettingBtn(settingsInfo90, 90);
                            isOpenAudio(settingsInfo90, 90);
                        }
                        break;
                    case 1606:
                        if(settingsInfo91 != null)
                        {
                            showSettingBtn(settingsInfo91, 91);
                            isOpenAudio(settingsInfo91, 91);
                        }
                        break;
                    case 911:
                        if(settingsInfo99 != null)
                        {
                            showSettingBtn(settingsInfo99, 99);
                            isOpenAudio(settingsInfo99, 99);
                        }
                        break;
                    case 1607:
                        if(settingsInfo107 != null)
                        {
                            showSettingBtn(settingsInfo107, 107);
                            isOpenAudio(settingsInfo107, 107);
                        }
                        break;
                    case 912:
                        if(settingsInfo108 != null)
                        {
                            showSettingBtn(settingsInfo108, 108);
                            isOpenAudio(settingsInfo108, 108);
                        }
                        break;
                    case 913:
                        if(settingsInfo117 != null)
                        {
                            showSettingBtn(settingsInfo117, 117);
                            isOpenAudio(settingsInfo117, 117);
                        }
                        break;
                    case 1608:
                        if(settingsInfo123 != null)
                        {
                            showSettingBtn(settingsInfo123, 123);
                            isOpenAudio(settingsInfo123, 123);
                        }
                        break;
                    // 9*13+9 = 126 closes page 14 of nine.
                    case 914:
                        if(settingsInfo126 != null)
                        {
                            showSettingBtn(settingsInfo126, 126);
                            isOpenAudio(settingsInfo126, 126);
                        }
                        break;
                    // Four-view codes, 915 and other channel values reach this fallback.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // Only sixteen-view pages use view 12: 16(p-1)+12. Example: 1604 gives 16*3+12 = 60.
            case 12:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    case 1602:
                        if(settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 1603:
                        if(settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 1604:
                        if(settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    case 1605:
                        if(settingsInfo76 != null)
                        {
                            showSettingBtn(settingsInfo76, 76);
                            isOpenAudio(settingsInfo76, 76);
                        }
                        break;
                    case 1606:
                        if(settingsInfo92 != null)
                        {
                            showSettingBtn(settingsInfo92, 92);
                            isOpenAudio(settingsInfo92, 92);
                        }
                        break;
                    case 1607:
                        if(settingsInfo108 != null)
                        {
                            showSettingBtn(settingsInfo108, 108);
                            isOpenAudio(settingsInfo108, 108);
                        }
                        break;
                    case 1608:
                        if(settingsInfo124 != null)
                        {
                            showSettingBtn(settingsInfo124, 124);
                            isOpenAudio(settingsInfo124, 124);
                        }
                        break;
                    // Every four-view and nine-view code lands here.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
                break;
            // Only sixteen-view pages use view 13: 16(p-1)+13. Example: 1605 gives 16*4+13 = 77.
            case 13:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    case 1602:
                        if(settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    case 1603:
                        if(settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 1604:
                        if(settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    case 1605:
                        if(settingsInfo77 != null)
                        {
                            showSettingBtn(settingsInfo77, 77);
                            isOpenAudio(settingsInfo77, 77);
                        }
                        break;
                    case 1606:
                        if(settingsInfo93 != null)
                        {
                            showSettingBtn(settingsInfo93, 93);
                            isOpenAudio(settingsInfo93, 93);
                        }
                        break;
                    case 1607:
                        if(settingsInfo109 != null)
                        {
                            showSettingBtn(settingsInfo109, 109);
                            isOpenAudio(settingsInfo109, 109);
                        }
                        break;
                    case 1608:
                        if(settingsInfo125 != null)
                        {
                            showSettingBtn(settingsInfo125, 125);
                            isOpenAudio(settingsInfo125, 125);
                        }
                        break;
                    // Every four-view and nine-view code lands here.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
                break;
            // Only sixteen-view pages use view 14: 16(p-1)+14. Example: 1607 gives 16*6+14 = 110.
            case 14:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 1602:
                        if(settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 1603:
                        if(settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    case 1604:
                        if(settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    case 1605:
                        if(settingsInfo78 != null)
                        {
                            showSettingBtn(settingsInfo78, 78);
                            isOpenAudio(settingsInfo78, 78);
                        }
                        break;
                    case 1606:
                        if(settingsInfo94 != null)
                        {
                            showSettingBtn(settingsInfo94, 94);
                            isOpenAudio(settingsInfo94, 94);
                        }
                        break;
                    case 1607:
                        if(settingsInfo110 != null)
                        {
                            showSettingBtn(settingsInfo110, 110);
                            isOpenAudio(settingsInfo110, 110);
                        }
                        break;
                    case 1608:
                        if(settingsInfo126 != null)
                        {
                            showSettingBtn(settingsInfo126, 126);
                            isOpenAudio(settingsInfo126, 126);
                        }
                        break;
                    // Every four-view and nine-view code lands here.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // Only sixteen-view pages use view 15: 16(p-1)+15. Example: 1608 gives 16*7+15 = 127.
            case 15:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    case 1602:
                        if(settingsInfo31 != null)
                        {
                            showSettingBtn(settingsInfo31, 31);
                            isOpenAudio(settingsInfo31, 31);
                        }
                        break;
                    case 1603:
                        if(settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 1604:
                        if(settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    case 1605:
                        if(settingsInfo79 != null)
                        {
                            showSettingBtn(settingsInfo79, 79);
                            isOpenAudio(settingsInfo79, 79);
                        }
                        break;
                    case 1606:
                        if(settingsInfo95 != null)
                        {
                            showSettingBtn(settingsInfo95, 95);
                            isOpenAudio(settingsInfo95, 95);
                        }
                        break;
                    case 1607:
                        if(settingsInfo111 != null)
                        {
                            showSettingBtn(settingsInfo111, 111);
                            isOpenAudio(settingsInfo111, 111);
                        }
                        break;
                    case 1608:
                        if(settingsInfo127 != null)
                        {
                            showSettingBtn(settingsInfo127, 127);
                            isOpenAudio(settingsInfo127, 127);
                        }
                        break;
                    // Every four-view and nine-view code lands here.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
            // Only sixteen-view pages use view 16, the last slot of each page: 16(p-1)+16 = 16p.
            case 16:
                switch(Integer.valueOf(m_strChannelType)){
                    case 1601:
                        if(settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 1602:
                        if(settingsInfo32 != null)
                        {
                            showSettingBtn(settingsInfo32, 32);
                            isOpenAudio(settingsInfo32, 32);
                        }
                        break;
                    case 1603:
                        if(settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 1604:
                        if(settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    case 1605:
                        if(settingsInfo80 != null)
                        {
                            showSettingBtn(settingsInfo80, 80);
                            isOpenAudio(settingsInfo80, 80);
                        }
                        break;
                    case 1606:
                        if(settingsInfo96 != null)
                        {
                            showSettingBtn(settingsInfo96, 96);
                            isOpenAudio(settingsInfo96, 96);
                        }
                        break;
                    case 1607:
                        if(settingsInfo112 != null)
                        {
                            showSettingBtn(settingsInfo112, 112);
                            isOpenAudio(settingsInfo112, 112);
                        }
                        break;
                    // 16*8 = 128, the final channel.
                    case 1608:
                        if(settingsInfo128 != null)
                        {
                            showSettingBtn(settingsInfo128, 128);
                            isOpenAudio(settingsInfo128, 128);
                        }
                        break;
                    // Every four-view and nine-view code lands here, along with channel values of
                    // 128 or less.
                    default:
                        if(settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }

                break;
        }
    }
}
