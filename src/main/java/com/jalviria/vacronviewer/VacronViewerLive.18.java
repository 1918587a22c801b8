package com.jalviria.vacronviewer;

import android.app.Activity;

/**
 * Holds one unsuffixed SettingsInfo plus numbered ones from 1 to 128. setTalksettingsInfo picks
 * one of them from the channel type and a camera slot and hands it to setTalkData.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

    // 설정값 관련 //
    SettingsInfo settingsInfo;
    /**
     * In setTalksettingsInfo, settingsInfoN is always passed to setTalkData together with the
     * number N, so keep that pairing when adding or renaming fields. The declarations are sorted
     * as strings, which is why settingsInfo10 comes before settingsInfo2.
     */
    SettingsInfo settingsInfo1;
    SettingsInfo settingsInfo10;
    SettingsInfo settingsInfo100;
    SettingsInfo settingsInfo101;
    SettingsInfo settingsInfo102;
    SettingsInfo settingsInfo103;
    SettingsInfo settingsInfo104;
    SettingsInfo settingsInfo105;
    SettingsInfo settingsInfo106;
    SettingsInfo settingsInfo107;
    SettingsInfo settingsInfo108;
    SettingsInfo settingsInfo109;
    SettingsInfo settingsInfo11;
    SettingsInfo settingsInfo110;
    SettingsInfo settingsInfo111;
    SettingsInfo settingsInfo112;
    SettingsInfo settingsInfo113;
    SettingsInfo settingsInfo114;
    SettingsInfo settingsInfo115;
    SettingsInfo settingsInfo116;
    SettingsInfo settingsInfo117;
    SettingsInfo settingsInfo118;
    SettingsInfo settingsInfo119;
    SettingsInfo settingsInfo12;
    SettingsInfo settingsInfo120;
    SettingsInfo settingsInfo121;
    SettingsInfo settingsInfo122;
    SettingsInfo settingsInfo123;
    SettingsInfo settingsInfo124;
    SettingsInfo settingsInfo125;
    SettingsInfo settingsInfo126;
    SettingsInfo settingsInfo127;
    SettingsInfo settingsInfo128;
    SettingsInfo settingsInfo13;
    SettingsInfo settingsInfo14;
    SettingsInfo settingsInfo15;
    SettingsInfo settingsInfo16;
    SettingsInfo settingsInfo17;
    SettingsInfo settingsInfo18;
    SettingsInfo settingsInfo19;
    SettingsInfo settingsInfo2;
    SettingsInfo settingsInfo20;
    SettingsInfo settingsInfo21;
    SettingsInfo settingsInfo22;
    SettingsInfo settingsInfo23;
    SettingsInfo settingsInfo24;
    SettingsInfo settingsInfo25;
    SettingsInfo settingsInfo26;
    SettingsInfo settingsInfo27;
    SettingsInfo settingsInfo28;
    SettingsInfo settingsInfo29;
    SettingsInfo settingsInfo3;
    SettingsInfo settingsInfo30;
    SettingsInfo settingsInfo31;
    SettingsInfo settingsInfo32;
    SettingsInfo settingsInfo33;
    SettingsInfo settingsInfo34;
    SettingsInfo settingsInfo35;
    SettingsInfo settingsInfo36;
    SettingsInfo settingsInfo37;
    SettingsInfo settingsInfo38;
    SettingsInfo settingsInfo39;
    SettingsInfo settingsInfo4;
    SettingsInfo settingsInfo40;
    SettingsInfo settingsInfo41;
    SettingsInfo settingsInfo42;
    SettingsInfo settingsInfo43;
    SettingsInfo settingsInfo44;
    SettingsInfo settingsInfo45;
    SettingsInfo settingsInfo46;
    SettingsInfo settingsInfo47;
    SettingsInfo settingsInfo48;
    SettingsInfo settingsInfo49;
    SettingsInfo settingsInfo5;
    SettingsInfo settingsInfo50;
    SettingsInfo settingsInfo51;
    SettingsInfo settingsInfo52;
    SettingsInfo settingsInfo53;
    SettingsInfo settingsInfo54;
    SettingsInfo settingsInfo55;
    SettingsInfo settingsInfo56;
    SettingsInfo settingsInfo57;
    SettingsInfo settingsInfo58;
    SettingsInfo settingsInfo59;
    SettingsInfo settingsInfo6;
    SettingsInfo settingsInfo60;
    SettingsInfo settingsInfo61;
    SettingsInfo settingsInfo62;
    SettingsInfo settingsInfo63;
    SettingsInfo settingsInfo64;
    SettingsInfo settingsInfo65;
    SettingsInfo settingsInfo66;
    SettingsInfo settingsInfo67;
    SettingsInfo settingsInfo68;
    SettingsInfo settingsInfo69;
    SettingsInfo settingsInfo7;
    SettingsInfo settingsInfo70;
    SettingsInfo settingsInfo71;
    SettingsInfo settingsInfo72;
    SettingsInfo settingsInfo73;
    SettingsInfo settingsInfo74;
    SettingsInfo settingsInfo75;
    SettingsInfo settingsInfo76;
    SettingsInfo settingsInfo77;
    SettingsInfo settingsInfo78;
    SettingsInfo settingsInfo79;
    SettingsInfo settingsInfo8;
    SettingsInfo settingsInfo80;
    SettingsInfo settingsInfo81;
    SettingsInfo settingsInfo82;
    SettingsInfo settingsInfo83;
    SettingsInfo settingsInfo84;
    SettingsInfo settingsInfo85;
    SettingsInfo settingsInfo86;
    SettingsInfo settingsInfo87;
    SettingsInfo settingsInfo88;
    // 설정값 관련 끝 //

    // Channel types above 128 pick the settings by layout code and camera slot;
    // otherwise the channel type itself is passed on with the default settings.
    private void setTalksettingsInfo(int nCamID) {
        // Integer.valueOf throws NumberFormatException if m_strChannelType is null or not a
        // decimal number. The string is parsed here and again by the inner switch. A value of
        // exactly 128, zero or a negative number goes to the else branch.
        if (Integer.valueOf(m_strChannelType) > 128) {
            // Only slots 1 to 16 are handled, and each layout family uses only some of them. Codes
            // 401 to 432 use slots 1, 2, 5 and 6. Codes 901 to 915 use slots 1, 2, 3, 5, 6, 7, 9,
            // 10 and 11. Codes 1601 to 1608 use all sixteen slots.
            switch (nCamID) {
                case 1:
                    // Three layout families share each slot's switch, and each family steps
                    // through the numbered fields at a fixed stride. For code 400+k the four slots
                    // take 4k-3 to 4k. For 900+k the nine slots take 9k-8 to 9k. For 1600+k slot s
                    // takes 16(k-1)+s. In slot 1, 403 gives 4*3-3 = 9, 903 gives 9*2+1 = 19, and
                    // 1603 gives 16*2+1 = 33.
                    switch (Integer.valueOf(m_strChannelType)) {
                        // 401, 901 and 1601 share one label because the first code of every family
                        // starts at index 1.
                        case 401:
                        case 901:
                        case 1601:
                            // A null field skips the call silently. There is no fallback to
                            // another field or to the unsuffixed settingsInfo.
                            if (settingsInfo1 != null) {
                                // The second argument must match the field's suffix, here 1.
                                setTalkData(settingsInfo1, 1);
                            }
                            break;
                        // 40x codes step by four, so 402 gives 4*2-3 = 5 and 404 gives 13.
                        case 402:
                            if (settingsInfo5 != null) {
                                setTalkData(settingsInfo5, 5);
                            }
                            break;
                        case 403:
                            if (settingsInfo9 != null) {
                                setTalkData(settingsInfo9, 9);
                            }
                            break;
                        case 404:
                            if (settingsInfo13 != null) {
                                setTalkData(settingsInfo13, 13);
                            }
                            break;
                        case 405:
                        // 405 and 1602 both land on 17, because 4*4+1 = 17 and 16*1+1 = 17. Every
                        // fourth 40x code coincides with a 160x code in the same way: 409 and 1603
                        // give 33, and 413 and 1604 give 49.
                        case 1602:
                            if (settingsInfo17 != null) {
                                setTalkData(settingsInfo17, 17);
                            }
                            break;
                        case 406:
                            if (settingsInfo21 != null) {
                                setTalkData(settingsInfo21, 21);
                            }
                            break;
                        case 407:
                            if (settingsInfo25 != null) {
                                setTalkData(settingsInfo25, 25);
                            }
                            break;
                        case 408:
                            if (settingsInfo29 != null) {
                                setTalkData(settingsInfo29, 29);
                            }
                            break;
                        case 409:
                        case 1603:
                            if (settingsInfo33 != null) {
                                setTalkData(settingsInfo33, 33);
                            }
                            break;
                        case 410:
                            if (settingsInfo37 != null) {
                                setTalkData(settingsInfo37, 37);
                            }
                            break;
                        case 411:
                            if (settingsInfo41 != null) {
                                setTalkData(settingsInfo41, 41);
                            }
                            break;
                        case 412:
                            if (settingsInfo45 != null) {
                                setTalkData(settingsInfo45, 45);
                            }
                            break;
                        case 413:
                        case 1604:
                            if (settingsInfo49 != null) {
                                setTalkData(settingsInfo49, 49);
                            }
                            break;
                        case 414:
                            if (settingsInfo53 != null) {
                                setTalkData(settingsInfo53, 53);
                            }
                            break;
                        case 415:
                            if (settingsInfo57 != null) {
                                setTalkData(settingsInfo57, 57);
                            }
                            break;
                        case 416:
                            if (settingsInfo61 != null) {
                                setTalkData(settingsInfo61, 61);
                            }
                            break;
                        case 417:
                        case 1605:
                            if (settingsInfo65 != null) {
                                setTalkData(settingsInfo65, 65);
                            }
                            break;
                        case 418:
                            if (settingsInfo69 != null) {
                                setTalkData(settingsInfo69, 69);
                            }
                            break;
                        case 419:
                            if (settingsInfo73 != null) {
                                setTalkData(settingsInfo73, 73);
                            }
                            break;
                        case 420:
                            if (settingsInfo77 != null) {
                                setTalkData(settingsInfo77, 77);
                            }
                            break;
                        case 421:
                        case 1606:
                            if (settingsInfo81 != null) {
                                setTalkData(settingsInfo81, 81);
                            }
                            break;
                        case 422:
                            if (settingsInfo85 != null) {
                                setTalkData(settingsInfo85, 85);
                            }
                            break;
                        case 423:
                            if (settingsInfo89 != null) {
                                setTalkData(settingsInfo89, 89);
                            }
                            break;
                        case 424:
                            if (settingsInfo93 != null) {
                                setTalkData(settingsInfo93, 93);
                            }
                            break;
                        case 425:
                        case 1607:
                            if (settingsInfo97 != null) {
                                setTalkData(settingsInfo97, 97);
                            }
                            break;
                        case 426:
                            if (settingsInfo101 != null) {
                                setTalkData(settingsInfo101, 101);
                            }
                            break;
                        case 427:
                            if (settingsInfo105 != null) {
                                setTalkData(settingsInfo105, 105);
                            }
                            break;
                        case 428:
                            if (settingsInfo109 != null) {
                                setTalkData(settingsInfo109, 109);
                            }
                            break;
                        case 429:
                        case 1608:
                            if (settingsInfo113 != null) {
                                setTalkData(settingsInfo113, 113);
                            }
                            break;
                        case 430:
                            if (settingsInfo117 != null) {
                                setTalkData(settingsInfo117, 117);
                            }
                            break;
                        case 431:
                            if (settingsInfo121 != null) {
                                setTalkData(settingsInfo121, 121);
                            }
                            break;
                        // 432 is the last 40x code. 4*32 = 128, so its four slots take 125 to 128,
                        // the top of the numbered fields.
                        case 432:
                            if (settingsInfo125 != null) {
                                setTalkData(settingsInfo125, 125);
                            }
                            break;
                        // 90x codes step by nine, so 902 gives 10 and 903 gives 19. Some results
                        // coincide with 40x codes and are listed twice rather than merged. 905 and
                        // 410 both use 37, 909 and 419 both use 73, and 913 and 428 both use 109.
                        // A field at such an index is sent for each layout that lands on it.
                        case 902:
                            if (settingsInfo10 != null) {
                                setTalkData(settingsInfo10, 10);
                            }
                            break;
                        case 903:
                            if (settingsInfo19 != null) {
                                setTalkData(settingsInfo19, 19);
                            }
                            break;
                        case 904:
                            if (settingsInfo28 != null) {
                                setTalkData(settingsInfo28, 28);
                            }
                            break;
                        case 905:
                            if (settingsInfo37 != null) {
                                setTalkData(settingsInfo37, 37);
                            }
                            break;
                        case 906:
                            if (settingsInfo46 != null) {
                                setTalkData(settingsInfo46, 46);
                            }
                            break;
                        case 907:
                            if (settingsInfo55 != null) {
                                setTalkData(settingsInfo55, 55);
                            }
                            break;
                        case 908:
                            if (settingsInfo64 != null) {
                                setTalkData(settingsInfo64, 64);
                            }
                            break;
                        case 909:
                            if (settingsInfo73 != null) {
                                setTalkData(settingsInfo73, 73);
                            }
                            break;
                        case 910:
                            if (settingsInfo82 != null) {
                                setTalkData(settingsInfo82, 82);
                            }
                            break;
                        case 911:
                            if (settingsInfo91 != null) {
                                setTalkData(settingsInfo91, 91);
                            }
                            break;
                        case 912:
                            if (settingsInfo100 != null) {
                                setTalkData(settingsInfo100, 100);
                            }
                            break;
                        case 913:
                            if (settingsInfo109 != null) {
                                setTalkData(settingsInfo109, 109);
                            }
                            break;
                        case 914:
                            if (settingsInfo118 != null) {
                                setTalkData(settingsInfo118, 118);
                            }
                            break;
                        // 915 is the last 90x code. 9*14 = 126, so slots 1 and 2 give 127 and 128.
                        // That is why 915 appears only in slots 1 and 2; a third slot would need
                        // 129.
                        case 915:
                            if (settingsInfo127 != null) {
                                setTalkData(settingsInfo127, 127);
                            }
                            break;
                    }
                    // Without this break, slot 1 would fall through into slot 2's lookup and could
                    // send a second setTalkData call.
                    break;
                // Slot 2 is always one index above slot 1 in the same family: 401 gives 2, 902
                // gives 11, and 1608 gives 128.
                case 2:
                    // For 40x codes slot 2 gives 4k-2, so 403 gives 10 and 432 gives 126.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                        case 901:
                        case 1601:
                            if (settingsInfo2 != null) {
                                setTalkData(settingsInfo2, 2);
                            }
                            break;
                        case 402:
                            if (settingsInfo6 != null) {
                                setTalkData(settingsInfo6, 6);
                            }
                            break;
                        case 403:
                            if (settingsInfo10 != null) {
                                setTalkData(settingsInfo10, 10);
                            }
                            break;
                        case 404:
                            if (settingsInfo14 != null) {
                                setTalkData(settingsInfo14, 14);
                            }
                            break;
                        case 405:
                        case 1602:
                            if (settingsInfo18 != null) {
                                setTalkData(settingsInfo18, 18);
                            }
                            break;
                        case 406:
                            if (settingsInfo22 != null) {
                                setTalkData(settingsInfo22, 22);
                            }
                            break;
                        case 407:
                            if (settingsInfo26 != null) {
                                setTalkData(settingsInfo26, 26);
                            }
                            break;
                        case 408:
                            if (settingsInfo30 != null) {
                                setTalkData(settingsInfo30, 30);
                            }
                            break;
                        case 409:
                        case 1603:
                            if (settingsInfo34 != null) {
                                setTalkData(settingsInfo34, 34);
                            }
                            break;
                        case 410:
                            if (settingsInfo38 != null) {
                                setTalkData(settingsInfo38, 38);
                            }
                            break;
                        case 411:
                            if (settingsInfo42 != null) {
                                setTalkData(settingsInfo42, 42);
                            }
                            break;
                        case 412:
                            if (settingsInfo46 != null) {
                                setTalkData(settingsInfo46, 46);
                            }
                            break;
                        case 413:
                        case 1604:
                            if (settingsInfo50 != null) {
                                setTalkData(settingsInfo50, 50);
                            }
                            break;
                        case 414:
                            if (settingsInfo54 != null) {
                                setTalkData(settingsInfo54, 54);
                            }
                            break;
                        case 415:
                            if (settingsInfo58 != null) {
                                setTalkData(settingsInfo58, 58);
                            }
                            break;
                        case 416:
                            if (settingsInfo62 != null) {
                                setTalkData(settingsInfo62, 62);
                            }
                            break;
                        case 417:
                        case 1605:
                            if (settingsInfo66 != null) {
                                setTalkData(settingsInfo66, 66);
                            }
                            break;
                        case 418:
                            if (settingsInfo70 != null) {
                                setTalkData(settingsInfo70, 70);
                            }
                            break;
                        case 419:
                            if (settingsInfo74 != null) {
                                setTalkData(settingsInfo74, 74);
                            }
                            break;
                        case 420:
                            if (settingsInfo78 != null) {
                                setTalkData(settingsInfo78, 78);
                            }
                            break;
                        case 421:
                        case 1606:
                            if (settingsInfo82 != null) {
                                setTalkData(settingsInfo82, 82);
                            }
                            break;
                        case 422:
                            if (settingsInfo86 != null) {
                                setTalkData(settingsInfo86, 86);
                            }
                            break;
                        case 423:
                            if (settingsInfo90 != null) {
                                setTalkData(settingsInfo90, 90);
                            }
                            break;
                        case 424:
                            if (settingsInfo94 != null) {
                                setTalkData(settingsInfo94, 94);
                            }
                            break;
                        case 425:
                        case 1607:
                            if (settingsInfo98 != null) {
                                setTalkData(settingsInfo98, 98);
                            }
                            break;
                        case 426:
                            if (settingsInfo102 != null) {
                                setTalkData(settingsInfo102, 102);
                            }
                            break;
                        case 427:
                            if (settingsInfo106 != null) {
                                setTalkData(settingsInfo106, 106);
                            }
                            break;
                        case 428:
                            if (settingsInfo110 != null) {
                                setTalkData(settingsInfo110, 110);
                            }
                            break;
                        case 429:
                        case 1608:
                            if (settingsInfo114 != null) {
                                setTalkData(settingsInfo114, 114);
                            }
                            break;
                        case 430:
                            if (settingsInfo118 != null) {
                                setTalkData(settingsInfo118, 118);
                            }
                            break;
                        case 431:
                            if (settingsInfo122 != null) {
                                setTalkData(settingsInfo122, 122);
                            }
                            break;
                        case 432:
                            if (settingsInfo126 != null) {
                                setTalkData(settingsInfo126, 126);
                            }
                            break;
                        case 902:
                            if (settingsInfo11 != null) {
                                setTalkData(settingsInfo11, 11);
                            }
                            break;
                        case 903:
                            if (settingsInfo20 != null) {
                                setTalkData(settingsInfo20, 20);
                            }
                            break;
                        case 904:
                            if (settingsInfo29 != null) {
                                setTalkData(settingsInfo29, 29);
                            }
                            break;
                        case 905:
                            if (settingsInfo38 != null) {
                                setTalkData(settingsInfo38, 38);
                            }
                            break;
                        case 906:
                            if (settingsInfo47 != null) {
                                setTalkData(settingsInfo47, 47);
                            }
                            break;
                        case 907:
                            if (settingsInfo56 != null) {
                                setTalkData(settingsInfo56, 56);
                            }
                            break;
                        case 908:
                            if (settingsInfo65 != null) {
                                setTalkData(settingsInfo65, 65);
                            }
                            break;
                        case 909:
                            if (settingsInfo74 != null) {
                                setTalkData(settingsInfo74, 74);
                            }
                            break;
                        case 910:
                            if (settingsInfo83 != null) {
                                setTalkData(settingsInfo83, 83);
                            }
                            break;
                        case 911:
                            if (settingsInfo92 != null) {
                                setTalkData(settingsInfo92, 92);
                            }
                            break;
                        case 912:
                            if (settingsInfo101 != null) {
                                setTalkData(settingsInfo101, 101);
                            }
                            break;
                        case 913:
                            if (settingsInfo110 != null) {
                                setTalkData(settingsInfo110, 110);
                            }
                            break;
                        case 914:
                            if (settingsInfo119 != null) {
                                setTalkData(settingsInfo119, 119);
                            }
                            break;
                        case 915:
                            if (settingsInfo128 != null) {
                                setTalkData(settingsInfo128, 128);
                            }
                            break;
                    }
                    break;
                // Slot 3 is handled only for 90x and 160x codes, so a 40x code here sends nothing.
                // 90x gives 9(k-1)+3 and 160x gives 16(k-1)+3, for example 902 gives 12 and 1602
                // gives 19. 915 is absent because it would need 129.
                case 3:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // 901 and 1601 both give 3 here. 401 reaches the same index through slot 5
                        // instead.
                        case 901:
                        case 1601:
                            if (settingsInfo3 != null) {
                                setTalkData(settingsInfo3, 3);
                            }
                            break;
                        case 902:
                            if (settingsInfo12 != null) {
                                setTalkData(settingsInfo12, 12);
                            }
                            break;
                        case 903:
                            if (settingsInfo21 != null) {
                                setTalkData(settingsInfo21, 21);
                            }
                            break;
                        case 904:
                            if (settingsInfo30 != null) {
                                setTalkData(settingsInfo30, 30);
                            }
                            break;
                        case 905:
                            if (settingsInfo39 != null) {
                                setTalkData(settingsInfo39, 39);
                            }
                            break;
                        case 906:
                            if (settingsInfo48 != null) {
                                setTalkData(settingsInfo48, 48);
                            }
                            break;
                        case 907:
                            if (settingsInfo57 != null) {
                                setTalkData(settingsInfo57, 57);
                            }
                            break;
                        case 908:
                            if (settingsInfo66 != null) {
                                setTalkData(settingsInfo66, 66);
                            }
                            break;
                        case 909:
                            if (settingsInfo75 != null) {
                                setTalkData(settingsInfo75, 75);
                            }
                            break;
                        case 910:
                            if (settingsInfo84 != null) {
                                setTalkData(settingsInfo84, 84);
                            }
                            break;
                        case 911:
                            if (settingsInfo93 != null) {
                                setTalkData(settingsInfo93, 93);
                            }
                            break;
                        case 912:
                            if (settingsInfo102 != null) {
                                setTalkData(settingsInfo102, 102);
                            }
                            break;
                        case 913:
                            if (settingsInfo111 != null) {
                                setTalkData(settingsInfo111, 111);
                            }
                            break;
                        case 914:
                            if (settingsInfo120 != null) {
                                setTalkData(settingsInfo120, 120);
                            }
                            break;
                        // 160x codes are listed separately in this slot because no 40x code shares
                        // their results here. 1602 gives 19, 1603 gives 35, and 1608 gives 115.
                        case 1602:
                            if (settingsInfo19 != null) {
                                setTalkData(settingsInfo19, 19);
                            }
                            break;
                        case 1603:
                            if (settingsInfo35 != null) {
                                setTalkData(settingsInfo35, 35);
                            }
                            break;
                        case 1604:
                            if (settingsInfo51 != null) {
                                setTalkData(settingsInfo51, 51);
                            }
                            break;
                        case 1605:
                            if (settingsInfo67 != null) {
                                setTalkData(settingsInfo67, 67);
                            }
                            break;
                        case 1606:
                            if (settingsInfo83 != null) {
                                setTalkData(settingsInfo83, 83);
                            }
                            break;
                        case 1607:
                            if (settingsInfo99 != null) {
                                setTalkData(settingsInfo99, 99);
                            }
                            break;
                        case 1608:
                            if (settingsInfo115 != null) {
                                setTalkData(settingsInfo115, 115);
                            }
                            break;
                    }
                    break;
                // Slot 4 is handled only for 160x codes, as 16(k-1)+4, so 1603 gives 36 and 1608
                // gives 116. Any 40x or 90x code here sends nothing.
                case 4:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo4 != null) {
                                setTalkData(settingsInfo4, 4);
                            }
                            break;
                        case 1602:
                            if (settingsInfo20 != null) {
                                setTalkData(settingsInfo20, 20);
                            }
                            break;
                        case 1603:
                            if (settingsInfo36 != null) {
                                setTalkData(settingsInfo36, 36);
                            }
                            break;
                        case 1604:
                            if (settingsInfo52 != null) {
                                setTalkData(settingsInfo52, 52);
                            }
                            break;
                        case 1605:
                            if (settingsInfo68 != null) {
                                setTalkData(settingsInfo68, 68);
                            }
                            break;
                        case 1606:
                            if (settingsInfo84 != null) {
                                setTalkData(settingsInfo84, 84);
                            }
                            break;
                        case 1607:
                            if (settingsInfo100 != null) {
                                setTalkData(settingsInfo100, 100);
                            }
                            break;
                        case 1608:
                            if (settingsInfo116 != null) {
                                setTalkData(settingsInfo116, 116);
                            }
                            break;
                    }
                    break;
                // Slot 5 gives a different index in each family, so no labels are merged in this
                // switch. It is the third 40x position at 4k-1, so 402 gives 7. It is the fourth
                // 90x position at 9k-5, so 902 gives 13. It is the fifth 160x position at 16k-11,
                // so 1602 gives 21.
                case 5:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // 401 in slot 5 gives 3, the same field that 901 and 1601 reach through
                        // slot 3.
                        case 401:
                            if (settingsInfo3 != null) {
                                setTalkData(settingsInfo3, 3);
                            }
                            break;
                        case 402:
                            if (settingsInfo7 != null) {
                                setTalkData(settingsInfo7, 7);
                            }
                            break;
                        case 403:
                            if (settingsInfo11 != null) {
                                setTalkData(settingsInfo11, 11);
                            }
                            break;
                        case 404:
                            if (settingsInfo15 != null) {
                                setTalkData(settingsInfo15, 15);
                            }
                            break;
                        case 405:
                            if (settingsInfo19 != null) {
                                setTalkData(settingsInfo19, 19);
                            }
                            break;
                        case 406:
                            if (settingsInfo23 != null) {
                                setTalkData(settingsInfo23, 23);
                            }
                            break;
                        case 407:
                            if (settingsInfo27 != null) {
                                setTalkData(settingsInfo27, 27);
                            }
                            break;
                        case 408:
                            if (settingsInfo31 != null) {
                                setTalkData(settingsInfo31, 31);
                            }
                            break;
                        case 409:
                            if (settingsInfo35 != null) {
                                setTalkData(settingsInfo35, 35);
                            }
                            break;
                        case 410:
                            if (settingsInfo39 != null) {
                                setTalkData(settingsInfo39, 39);
                            }
                            break;
                        case 411:
                            if (settingsInfo43 != null) {
                                setTalkData(settingsInfo43, 43);
                            }
                            break;
                        case 412:
                            if (settingsInfo47 != null) {
                                setTalkData(settingsInfo47, 47);
                            }
                            break;
                        case 413:
                            if (settingsInfo51 != null) {
                                setTalkData(settingsInfo51, 51);
                            }
                            break;
                        case 414:
                            if (settingsInfo55 != null) {
                                setTalkData(settingsInfo55, 55);
                            }
                            break;
                        case 415:
                            if (settingsInfo59 != null) {
                                setTalkData(settingsInfo59, 59);
                            }
                            break;
                        case 416:
                            if (settingsInfo63 != null) {
                                setTalkData(settingsInfo63, 63);
                            }
                            break;
                        case 417:
                            if (settingsInfo67 != null) {
                                setTalkData(settingsInfo67, 67);
                            }
                            break;
                        case 418:
                            if (settingsInfo71 != null) {
                                setTalkData(settingsInfo71, 71);
                            }
                            break;
                        case 419:
                            if (settingsInfo75 != null) {
                                setTalkData(settingsInfo75, 75);
                            }
                            break;
                        case 420:
                            if (settingsInfo79 != null) {
                                setTalkData(settingsInfo79, 79);
                            }
                            break;
                        case 421:
                            if (settingsInfo83 != null) {
                                setTalkData(settingsInfo83, 83);
                            }
                            break;
                        case 422:
                            if (settingsInfo87 != null) {
                                setTalkData(settingsInfo87, 87);
                            }
                            break;
                        case 423:
                            if (settingsInfo91 != null) {
                                setTalkData(settingsInfo91, 91);
                            }
                            break;
                        case 424:
                            if (settingsInfo95 != null) {
                                setTalkData(settingsInfo95, 95);
                            }
                            break;
                        case 425:
                            if (settingsInfo99 != null) {
                                setTalkData(settingsInfo99, 99);
                            }
                            break;
                        case 426:
                            if (settingsInfo103 != null) {
                                setTalkData(settingsInfo103, 103);
                            }
                            break;
                        case 427:
                            if (settingsInfo107 != null) {
                                setTalkData(settingsInfo107, 107);
                            }
                            break;
                        case 428:
                            if (settingsInfo111 != null) {
                                setTalkData(settingsInfo111, 111);
                            }
                            break;
                        case 429:
                            if (settingsInfo115 != null) {
                                setTalkData(settingsInfo115, 115);
                            }
                            break;
                        case 430:
                            if (settingsInfo119 != null) {
                                setTalkData(settingsInfo119, 119);
                            }
                            break;
                        case 431:
                            if (settingsInfo123 != null) {
                                setTalkData(settingsInfo123, 123);
                            }
                            break;
                        case 432:
                            if (settingsInfo127 != null) {
                                setTalkData(settingsInfo127, 127);
                            }
                            break;
                        // 90x codes in slot 5 stop at 914, which gives 9*14-5 = 121. 915 would
                        // give 130.
                        case 901:
                            if (settingsInfo4 != null) {
                                setTalkData(settingsInfo4, 4);
                            }
                            break;
                        case 902:
                            if (settingsInfo13 != null) {
                                setTalkData(settingsInfo13, 13);
                            }
                            break;
                        case 903:
                            if (settingsInfo22 != null) {
                                setTalkData(settingsInfo22, 22);
                            }
                            break;
                        case 904:
                            if (settingsInfo31 != null) {
                                setTalkData(settingsInfo31, 31);
                            }
                            break;
                        case 905:
                            if (settingsInfo40 != null) {
                                setTalkData(settingsInfo40, 40);
                            }
                            break;
                        case 906:
                            if (settingsInfo49 != null) {
                                setTalkData(settingsInfo49, 49);
                            }
                            break;
                        case 907:
                            if (settingsInfo58 != null) {
                                setTalkData(settingsInfo58, 58);
                            }
                            break;
                        case 908:
                            if (settingsInfo67 != null) {
                                setTalkData(settingsInfo67, 67);
                            }
                            break;
                        case 909:
                            if (settingsInfo76 != null) {
                                setTalkData(settingsInfo76, 76);
                            }
                            break;
                        case 910:
                            if (settingsInfo85 != null) {
                                setTalkData(settingsInfo85, 85);
                            }
                            break;
                        case 911:
                            if (settingsInfo94 != null) {
                                setTalkData(settingsInfo94, 94);
                            }
                            break;
                        case 912:
                            if (settingsInfo103 != null) {
                                setTalkData(settingsInfo103, 103);
                            }
                            break;
                        case 913:
                            if (settingsInfo112 != null) {
                                setTalkData(settingsInfo112, 112);
                            }
                            break;
                        case 914:
                            if (settingsInfo121 != null) {
                                setTalkData(settingsInfo121, 121);
                            }
                            break;
                        // 1601 in slot 5 gives 5, not the 3 of 401 or the 4 of 901. Each family
                        // places this slot differently.
                        case 1601:
                            if (settingsInfo5 != null) {
                                setTalkData(settingsInfo5, 5);
                            }
                            break;
                        case 1602:
                            if (settingsInfo21 != null) {
                                setTalkData(settingsInfo21, 21);
                            }
                            break;
                        case 1603:
                            if (settingsInfo37 != null) {
                                setTalkData(settingsInfo37, 37);
                            }
                            break;
                        case 1604:
                            if (settingsInfo53 != null) {
                                setTalkData(settingsInfo53, 53);
                            }
                            break;
                        case 1605:
                            if (settingsInfo69 != null) {
                                setTalkData(settingsInfo69, 69);
                            }
                            break;
                        case 1606:
                            if (settingsInfo85 != null) {
                                setTalkData(settingsInfo85, 85);
                            }
                            break;
                        case 1607:
                            if (settingsInfo101 != null) {
                                setTalkData(settingsInfo101, 101);
                            }
                            break;
                        case 1608:
                            if (settingsInfo117 != null) {
                                setTalkData(settingsInfo117, 117);
                            }
                            break;
                    }
                    break;
                // Slot 6 is the last 40x position at 4k, so 432 gives 128. It is the fifth 90x
                // position at 9k-4, so 902 gives 14. It is the sixth 160x position at 16k-10, so
                // 1602 gives 22.
                case 6:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo4 != null) {
                                setTalkData(settingsInfo4, 4);
                            }
                            break;
                        case 402:
                            if (settingsInfo8 != null) {
                                setTalkData(settingsInfo8, 8);
                            }
                            break;
                        case 403:
                            if (settingsInfo12 != null) {
                                setTalkData(settingsInfo12, 12);
                            }
                            break;
                        case 404:
                            if (settingsInfo16 != null) {
                                setTalkData(settingsInfo16, 16);
                            }
                            break;
                        case 405:
                            if (settingsInfo20 != null) {
                                setTalkData(settingsInfo20, 20);
                            }
                            break;
                        case 406:
                            if (settingsInfo24 != null) {
                                setTalkData(settingsInfo24, 24);
                            }
                            break;
                        case 407:
                            if (settingsInfo28 != null) {
                                setTalkData(settingsInfo28, 28);
                            }
                            break;
                        case 408:
                            if (settingsInfo32 != null) {
                                setTalkData(settingsInfo32, 32);
                            }
                            break;
                        case 409:
                            if (settingsInfo36 != null) {
                                setTalkData(settingsInfo36, 36);
                            }
                            break;
                        case 410:
                            if (settingsInfo40 != null) {
                                setTalkData(settingsInfo40, 40);
                            }
                            break;
                        case 411:
                            if (settingsInfo44 != null) {
                                setTalkData(settingsInfo44, 44);
                            }
                            break;
                        case 412:
                            if (settingsInfo48 != null) {
                                setTalkData(settingsInfo48, 48);
                            }
                            break;
                        case 413:
                            if (settingsInfo52 != null) {
                                setTalkData(settingsInfo52, 52);
                            }
                            break;
                        case 414:
                            if (settingsInfo56 != null) {
                                setTalkData(settingsInfo56, 56);
                            }
                            break;
                        case 415:
                            if (settingsInfo60 != null) {
                                setTalkData(settingsInfo60, 60);
                            }
                            break;
                        case 416:
                            if (settingsInfo64 != null) {
                                setTalkData(settingsInfo64, 64);
                            }
                            break;
                        case 417:
                            if (settingsInfo68 != null) {
                                setTalkData(settingsInfo68, 68);
                            }
                            break;
                        case 418:
                            if (settingsInfo72 != null) {
                                setTalkData(settingsInfo72, 72);
                            }
                            break;
                        case 419:
                            if (settingsInfo76 != null) {
                                setTalkData(settingsInfo76, 76);
                            }
                            break;
                        case 420:
                            if (settingsInfo80 != null) {
                                setTalkData(settingsInfo80, 80);
                            }
                            break;
                        case 421:
                            if (settingsInfo84 != null) {
                                setTalkData(settingsInfo84, 84);
                            }
                            break;
                        case 422:
                            if (settingsInfo88 != null) {
                                setTalkData(settingsInfo88, 88);
                            }
                            break;
                        case 423:
                            if (settingsInfo92 != null) {
                                setTalkData(settingsInfo92, 92);
                            }
                            break;
                        case 424:
                            if (settingsInfo96 != null) {
                                setTalkData(settingsInfo96, 96);
                            }
                            break;
                        case 425:
                            if (settingsInfo100 != null) {
                                setTalkData(settingsInfo100, 100);
                            }
                            break;
                        case 426:
                            if (settingsInfo104 != null) {
                                setTalkData(settingsInfo104, 104);
                            }
                            break;
                        case 427:
                            if (settingsInfo108 != null) {
                                setTalkData(settingsInfo108, 108);
                            }
                            break;
                        case 428:
                            if (settingsInfo112 != null) {
                                setTalkData(settingsInfo112, 112);
                            }
                            break;
                        case 429:
                            if (settingsInfo116 != null) {
                                setTalkData(settingsInfo116, 116);
                            }
                            break;
                        case 430:
                            if (settingsInfo120 != null) {
                                setTalkData(settingsInfo120, 120);
                            }
                            break;
                        case 431:
                            if (settingsInfo124 != null) {
                                setTalkData(settingsInfo124, 124);
                            }
                            break;
                        case 432:
                            if (settingsInfo128 != null) {
                                setTalkData(settingsInfo128, 128);
                            }
                            break;
                        // 901 in slot 6 gives 5, the same field 402 reaches through slot 1.
                        case 901:
                            if (settingsInfo5 != null) {
                                setTalkData(settingsInfo5, 5);
                            }
                            break;
                        case 902:
                            if (settingsInfo14 != null) {
                                setTalkData(settingsInfo14, 14);
                            }
                            break;
                        case 903:
                            if (settingsInfo23 != null) {
                                setTalkData(settingsInfo23, 23);
                            }
                            break;
                        case 904:
                            if (settingsInfo32 != null) {
                                setTalkData(settingsInfo32, 32);
                            }
                            break;
                        case 905:
                            if (settingsInfo41 != null) {
                                setTalkData(settingsInfo41, 41);
                            }
                            break;
                        case 906:
                            if (settingsInfo50 != null) {
                                setTalkData(settingsInfo50, 50);
                            }
                            break;
                        case 907:
                            if (settingsInfo59 != null) {
                                setTalkData(settingsInfo59, 59);
                            }
                            break;
                        case 908:
                            if (settingsInfo68 != null) {
                                setTalkData(settingsInfo68, 68);
                            }
                            break;
                        case 909:
                            if (settingsInfo77 != null) {
                                setTalkData(settingsInfo77, 77);
                            }
                            break;
                        case 910:
                            if (settingsInfo86 != null) {
                                setTalkData(settingsInfo86, 86);
                            }
                            break;
                        case 911:
                            if (settingsInfo95 != null) {
                                setTalkData(settingsInfo95, 95);
                            }
                            break;
                        case 912:
                            if (settingsInfo104 != null) {
                                setTalkData(settingsInfo104, 104);
                            }
                            break;
                        case 913:
                            if (settingsInfo113 != null) {
                                setTalkData(settingsInfo113, 113);
                            }
                            break;
                        case 914:
                            if (settingsInfo122 != null) {
                                setTalkData(settingsInfo122, 122);
                            }
                            break;
                        case 1601:
                            if (settingsInfo6 != null) {
                                setTalkData(settingsInfo6, 6);
                            }
                            break;
                        case 1602:
                            if (settingsInfo22 != null) {
                                setTalkData(settingsInfo22, 22);
                            }
                            break;
                        case 1603:
                            if (settingsInfo38 != null) {
                                setTalkData(settingsInfo38, 38);
                            }
                            break;
                        case 1604:
                            if (settingsInfo54 != null) {
                                setTalkData(settingsInfo54, 54);
                            }
                            break;
                        case 1605:
                            if (settingsInfo70 != null) {
                                setTalkData(settingsInfo70, 70);
                            }
                            break;
                        case 1606:
                            if (settingsInfo86 != null) {
                                setTalkData(settingsInfo86, 86);
                            }
                            break;
                        case 1607:
                            if (settingsInfo102 != null) {
                                setTalkData(settingsInfo102, 102);
                            }
                            break;
                        case 1608:
                            if (settingsInfo118 != null) {
                                setTalkData(settingsInfo118, 118);
                            }
                            break;
                    }
                    break;
                // Slot 7 is handled only for 90x codes, as 9k-3, and for 160x codes, as 16k-9. So
                // 901 gives 6, 914 gives 123 and 1602 gives 23. A 40x code here sends nothing.
                case 7:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 901:
                            if (settingsInfo6 != null) {
                                setTalkData(settingsInfo6, 6);
                            }
                            break;
                        case 902:
                            if (settingsInfo15 != null) {
                                setTalkData(settingsInfo15, 15);
                            }
                            break;
                        case 903:
                            if (settingsInfo24 != null) {
                                setTalkData(settingsInfo24, 24);
                            }
                            break;
                        case 904:
                            if (settingsInfo33 != null) {
                                setTalkData(settingsInfo33, 33);
                            }
                            break;
                        case 905:
                            if (settingsInfo42 != null) {
                                setTalkData(settingsInfo42, 42);
                            }
                            break;
                        case 906:
                            if (settingsInfo51 != null) {
                                setTalkData(settingsInfo51, 51);
                            }
                            break;
                        case 907:
                            if (settingsInfo60 != null) {
                                setTalkData(settingsInfo60, 60);
                            }
                            break;
                        case 908:
                            if (settingsInfo69 != null) {
                                setTalkData(settingsInfo69, 69);
                            }
                            break;
                        case 909:
                            if (settingsInfo78 != null) {
                                setTalkData(settingsInfo78, 78);
                            }
                            break;
                        case 910:
                            if (settingsInfo87 != null) {
                                setTalkData(settingsInfo87, 87);
                            }
                            break;
                        case 911:
                            if (settingsInfo96 != null) {
                                setTalkData(settingsInfo96, 96);
                            }
                            break;
                        case 912:
                            if (settingsInfo105 != null) {
                                setTalkData(settingsInfo105, 105);
                            }
                            break;
                        case 913:
                            if (settingsInfo114 != null) {
                                setTalkData(settingsInfo114, 114);
                            }
                            break;
                        case 914:
                            if (settingsInfo123 != null) {
                                setTalkData(settingsInfo123, 123);
                            }
                            break;
                        case 1601:
                            if (settingsInfo7 != null) {
                                setTalkData(settingsInfo7, 7);
                            }
                            break;
                        case 1602:
                            if (settingsInfo23 != null) {
                                setTalkData(settingsInfo23, 23);
                            }
                            break;
                        case 1603:
                            if (settingsInfo39 != null) {
                                setTalkData(settingsInfo39, 39);
                            }
                            break;
                        case 1604:
                            if (settingsInfo55 != null) {
                                setTalkData(settingsInfo55, 55);
                            }
                            break;
                        case 1605:
                            if (settingsInfo71 != null) {
                                setTalkData(settingsInfo71, 71);
                            }
                            break;
                        case 1606:
                            if (settingsInfo87 != null) {
                                setTalkData(settingsInfo87, 87);
                            }
                            break;
                        case 1607:
                            if (settingsInfo103 != null) {
                                setTalkData(settingsInfo103, 103);
                            }
                            break;
                        case 1608:
                            if (settingsInfo119 != null) {
                                setTalkData(settingsInfo119, 119);
                            }
                            break;
                    }
                    break;
                // Slot 8 is handled only for 160x codes, as 16k-8, so 1601 gives 8 and 1608 gives
                // 120.
                case 8:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo8 != null) {
                                setTalkData(settingsInfo8, 8);
                            }
                            break;
                        case 1602:
                            if (settingsInfo24 != null) {
                                setTalkData(settingsInfo24, 24);
                            }
                            break;
                        case 1603:
                            if (settingsInfo40 != null) {
                                setTalkData(settingsInfo40, 40);
                            }
                            break;
                        case 1604:
                            if (settingsInfo56 != null) {
                                setTalkData(settingsInfo56, 56);
                            }
                            break;
                        case 1605:
                            if (settingsInfo72 != null) {
                                setTalkData(settingsInfo72, 72);
                            }
                            break;
                        case 1606:
                            if (settingsInfo88 != null) {
                                setTalkData(settingsInfo88, 88);
                            }
                            break;
                        case 1607:
                            if (settingsInfo104 != null) {
                                setTalkData(settingsInfo104, 104);
                            }
                            break;
                        case 1608:
                            if (settingsInfo120 != null) {
                                setTalkData(settingsInfo120, 120);
                            }
                            break;
                    }
                    break;
                // Slot 9 gives 9k-2 for 90x codes and 16k-7 for 160x codes. So 901 gives 7, 914
                // gives 124 and 1602 gives 25.
                case 9:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 901:
                            if (settingsInfo7 != null) {
                                setTalkData(settingsInfo7, 7);
                            }
                            break;
                        case 902:
                            if (settingsInfo16 != null) {
                                setTalkData(settingsInfo16, 16);
                            }
                            break;
                        case 903:
                            if (settingsInfo25 != null) {
                                setTalkData(settingsInfo25, 25);
                            }
                            break;
                        case 904:
                            if (settingsInfo34 != null) {
                                setTalkData(settingsInfo34, 34);
                            }
                            break;
                        case 905:
                            if (settingsInfo43 != null) {
                                setTalkData(settingsInfo43, 43);
                            }
                            break;
                        case 906:
                            if (settingsInfo52 != null) {
                                setTalkData(settingsInfo52, 52);
                            }
                            break;
                        case 907:
                            if (settingsInfo61 != null) {
                                setTalkData(settingsInfo61, 61);
                            }
                            break;
                        case 908:
                            if (settingsInfo70 != null) {
                                setTalkData(settingsInfo70, 70);
                            }
                            break;
                        case 909:
                            if (settingsInfo79 != null) {
                                setTalkData(settingsInfo79, 79);
                            }
                            break;
                        case 910:
                            if (settingsInfo88 != null) {
                                setTalkData(settingsInfo88, 88);
                            }
                            break;
                        case 911:
                            if (settingsInfo97 != null) {
                                setTalkData(settingsInfo97, 97);
                            }
                            break;
                        case 912:
                            if (settingsInfo106 != null) {
                                setTalkData(settingsInfo106, 106);
                            }
                            break;
                        case 913:
                            if (settingsInfo115 != null) {
                                setTalkData(settingsInfo115, 115);
                            }
                            break;
                        case 914:
                            if (settingsInfo124 != null) {
                                setTalkData(settingsInfo124, 124);
                            }
                            break;
                        case 1601:
                            if (settingsInfo9 != null) {
                                setTalkData(settingsInfo9, 9);
                            }
                            break;
                        case 1602:
                            if (settingsInfo25 != null) {
                                setTalkData(settingsInfo25, 25);
                            }
                            break;
                        case 1603:
                            if (settingsInfo41 != null) {
                                setTalkData(settingsInfo41, 41);
                            }
                            break;
                        case 1604:
                            if (settingsInfo57 != null) {
                                setTalkData(settingsInfo57, 57);
                            }
                            break;
                        case 1605:
                            if (settingsInfo73 != null) {
                                setTalkData(settingsInfo73, 73);
                            }
                            break;
                        case 1606:
                            if (settingsInfo89 != null) {
                                setTalkData(settingsInfo89, 89);
                            }
                            break;
                        case 1607:
                            if (settingsInfo105 != null) {
                                setTalkData(settingsInfo105, 105);
                            }
                            break;
                        case 1608:
                            if (settingsInfo121 != null) {
                                setTalkData(settingsInfo121, 121);
                            }
                            break;
                    }
                    break;
                // Slot 10 gives 9k-1 for 90x codes and 16k-6 for 160x codes. So 902 gives 17 and
                // 1602 gives 26.
                case 10:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 901:
                            if (settingsInfo8 != null) {
                                setTalkData(settingsInfo8, 8);
                            }
                            break;
                        case 902:
                            if (settingsInfo17 != null) {
                                setTalkData(settingsInfo17, 17);
                            }
                            break;
                        case 903:
                            if (settingsInfo26 != null) {
                                setTalkData(settingsInfo26, 26);
                            }
                            break;
                        case 904:
                            if (settingsInfo35 != null) {
                                setTalkData(settingsInfo35, 35);
                            }
                            break;
                        case 905:
                            if (settingsInfo44 != null) {
                                setTalkData(settingsInfo44, 44);
                            }
                            break;
                        case 906:
                            if (settingsInfo53 != null) {
                                setTalkData(settingsInfo53, 53);
                            }
                            break;
                        case 907:
                            if (settingsInfo62 != null) {
                                setTalkData(settingsInfo62, 62);
                            }
                            break;
                        case 908:
                            if (settingsInfo71 != null) {
                                setTalkData(settingsInfo71, 71);
                            }
                            break;
                        case 909:
                            if (settingsInfo80 != null) {
                                setTalkData(settingsInfo80, 80);
                            }
                            break;
                        case 910:
                            if (settingsInfo89 != null) {
                                setTalkData(settingsInfo89, 89);
                            }
                            break;
                        case 911:
                            if (settingsInfo98 != null) {
                                setTalkData(settingsInfo98, 98);
                            }
                            break;
                        case 912:
                            if (settingsInfo107 != null) {
                                setTalkData(settingsInfo107, 107);
                            }
                            break;
                        case 913:
                            if (settingsInfo116 != null) {
                                setTalkData(settingsInfo116, 116);
                            }
                            break;
                        case 914:
                            if (settingsInfo125 != null) {
                                setTalkData(settingsInfo125, 125);
                            }
                            break;
                        case 1601:
                            if (settingsInfo10 != null) {
                                setTalkData(settingsInfo10, 10);
                            }
                            break;
                        case 1602:
                            if (settingsInfo26 != null) {
                                setTalkData(settingsInfo26, 26);
                            }
                            break;
                        case 1603:
                            if (settingsInfo42 != null) {
                                setTalkData(settingsInfo42, 42);
                            }
                            break;
                        case 1604:
                            if (settingsInfo58 != null) {
                                setTalkData(settingsInfo58, 58);
                            }
                            break;
                        case 1605:
                            if (settingsInfo74 != null) {
                                setTalkData(settingsInfo74, 74);
                            }
                            break;
                        case 1606:
                            if (settingsInfo90 != null) {
                                setTalkData(settingsInfo90, 90);
                            }
                            break;
                        case 1607:
                            if (settingsInfo106 != null) {
                                setTalkData(settingsInfo106, 106);
                            }
                            break;
                        case 1608:
                            if (settingsInfo122 != null) {
                                setTalkData(settingsInfo122, 122);
                            }
                            break;
                    }
                    break;
                // Slot 11 is the last 90x position at 9k, so 901 gives 9 and 914 gives 126. For
                // 160x codes it gives 16k-5, so 1601 gives 11.
                case 11:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 901:
                            if (settingsInfo9 != null) {
                                setTalkData(settingsInfo9, 9);
                            }
                            break;
                        case 902:
                            if (settingsInfo18 != null) {
                                setTalkData(settingsInfo18, 18);
                            }
                            break;
                        case 903:
                            if (settingsInfo27 != null) {
                                setTalkData(settingsInfo27, 27);
                            }
                            break;
                        case 904:
                            if (settingsInfo36 != null) {
                                setTalkData(settingsInfo36, 36);
                            }
                            break;
                        case 905:
                            if (settingsInfo45 != null) {
                                setTalkData(settingsInfo45, 45);
                            }
                            break;
                        case 906:
                            if (settingsInfo54 != null) {
                                setTalkData(settingsInfo54, 54);
                            }
                            break;
                        case 907:
                            if (settingsInfo63 != null) {
                                setTalkData(settingsInfo63, 63);
                            }
                            break;
                        case 908:
                            if (settingsInfo72 != null) {
                                setTalkData(settingsInfo72, 72);
                            }
                            break;
                        case 909:
                            if (settingsInfo81 != null) {
                                setTalkData(settingsInfo81, 81);
                            }
                            break;
                        case 910:
                            if (settingsInfo90 != null) {
                                setTalkData(settingsInfo90, 90);
                            }
                            break;
                        case 911:
                            if (settingsInfo99 != null) {
                                setTalkData(settingsInfo99, 99);
                            }
                            break;
                        case 912:
                            if (settingsInfo108 != null) {
                                setTalkData(settingsInfo108, 108);
                            }
                            break;
                        case 913:
                            if (settingsInfo117 != null) {
                                setTalkData(settingsInfo117, 117);
                            }
                            break;
                        case 914:
                            if (settingsInfo126 != null) {
                                setTalkData(settingsInfo126, 126);
                            }
                            break;
                        case 1601:
                            if (settingsInfo11 != null) {
                                setTalkData(settingsInfo11, 11);
                            }
                            break;
                        case 1602:
                            if (settingsInfo27 != null) {
                                setTalkData(settingsInfo27, 27);
                            }
                            break;
                        case 1603:
                            if (settingsInfo43 != null) {
                                setTalkData(settingsInfo43, 43);
                            }
                            break;
                        case 1604:
                            if (settingsInfo59 != null) {
                                setTalkData(settingsInfo59, 59);
                            }
                            break;
                        case 1605:
                            if (settingsInfo75 != null) {
                                setTalkData(settingsInfo75, 75);
                            }
                            break;
                        case 1606:
                            if (settingsInfo91 != null) {
                                setTalkData(settingsInfo91, 91);
                            }
                            break;
                        case 1607:
                            if (settingsInfo107 != null) {
                                setTalkData(settingsInfo107, 107);
                            }
                            break;
                        case 1608:
                            if (settingsInfo123 != null) {
                                setTalkData(settingsInfo123, 123);
                            }
                            break;
                    }
                    break;
                // Slots 12 to 16 are handled only for 160x codes. Slot s gives 16(k-1)+s, so 1601
                // gives s and 1608 gives 112+s. For example, slot 12 with 1608 gives 124.
                case 12:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo12 != null) {
                                setTalkData(settingsInfo12, 12);
                            }
                            break;
                        case 1602:
                            if (settingsInfo28 != null) {
                                setTalkData(settingsInfo28, 28);
                            }
                            break;
                        case 1603:
                            if (settingsInfo44 != null) {
                                setTalkData(settingsInfo44, 44);
                            }
                            break;
                        case 1604:
                            if (settingsInfo60 != null) {
                                setTalkData(settingsInfo60, 60);
                            }
                            break;
                        case 1605:
                            if (settingsInfo76 != null) {
                                setTalkData(settingsInfo76, 76);
                            }
                            break;
                        case 1606:
                            if (settingsInfo92 != null) {
                                setTalkData(settingsInfo92, 92);
                            }
                            break;
                        case 1607:
                            if (settingsInfo108 != null) {
                                setTalkData(settingsInfo108, 108);
                            }
                            break;
                        case 1608:
                            if (settingsInfo124 != null) {
                                setTalkData(settingsInfo124, 124);
                            }
                            break;
                    }
                    break;
                case 13:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo13 != null) {
                                setTalkData(settingsInfo13, 13);
                            }
                            break;
                        case 1602:
                            if (settingsInfo29 != null) {
                                setTalkData(settingsInfo29, 29);
                            }
                            break;
                        case 1603:
                            if (settingsInfo45 != null) {
                                setTalkData(settingsInfo45, 45);
                            }
                            break;
                        case 1604:
                            if (settingsInfo61 != null) {
                                setTalkData(settingsInfo61, 61);
                            }
                            break;
                        case 1605:
                            if (settingsInfo77 != null) {
                                setTalkData(settingsInfo77, 77);
                            }
                            break;
                        case 1606:
                            if (settingsInfo93 != null) {
                                setTalkData(settingsInfo93, 93);
                            }
                            break;
                        case 1607:
                            if (settingsInfo109 != null) {
                                setTalkData(settingsInfo109, 109);
                            }
                            break;
                        case 1608:
                            if (settingsInfo125 != null) {
                                setTalkData(settingsInfo125, 125);
                            }
                            break;
                    }
                    break;
                case 14:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo14 != null) {
                                setTalkData(settingsInfo14, 14);
                            }
                            break;
                        case 1602:
                            if (settingsInfo30 != null) {
                                setTalkData(settingsInfo30, 30);
                            }
                            break;
                        case 1603:
                            if (settingsInfo46 != null) {
                                setTalkData(settingsInfo46, 46);
                            }
                            break;
                        case 1604:
                            if (settingsInfo62 != null) {
                                setTalkData(settingsInfo62, 62);
                            }
                            break;
                        case 1605:
                            if (settingsInfo78 != null) {
                                setTalkData(settingsInfo78, 78);
                            }
                            break;
                        case 1606:
                            if (settingsInfo94 != null) {
                                setTalkData(settingsInfo94, 94);
                            }
                            break;
                        case 1607:
                            if (settingsInfo110 != null) {
                                setTalkData(settingsInfo110, 110);
                            }
                            break;
                        case 1608:
                            if (settingsInfo126 != null) {
                                setTalkData(settingsInfo126, 126);
                            }
                            break;
                    }
                    break;
                case 15:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo15 != null) {
                                setTalkData(settingsInfo15, 15);
                            }
                            break;
                        case 1602:
                            if (settingsInfo31 != null) {
                                setTalkData(settingsInfo31, 31);
                            }
                            break;
                        case 1603:
                            if (settingsInfo47 != null) {
                                setTalkData(settingsInfo47, 47);
                            }
                            break;
                        case 1604:
                            if (settingsInfo63 != null) {
                                setTalkData(settingsInfo63, 63);
                            }
                            break;
                        case 1605:
                            if (settingsInfo79 != null) {
                                setTalkData(settingsInfo79, 79);
                            }
                            break;
                        case 1606:
                            if (settingsInfo95 != null) {
                                setTalkData(settingsInfo95, 95);
                            }
                            break;
                        case 1607:
                            if (settingsInfo111 != null) {
                                setTalkData(settingsInfo111, 111);
                            }
                            break;
                        case 1608:
                            if (settingsInfo127 != null) {
                                setTalkData(settingsInfo127, 127);
                            }
                            break;
                    }
                    break;
                case 16:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 1601:
                            if (settingsInfo16 != null) {
                                setTalkData(settingsInfo16, 16);
                            }
                            break;
                        case 1602:
                            if (settingsInfo32 != null) {
                                setTalkData(settingsInfo32, 32);
                            }
                            break;
                        case 1603:
                            if (settingsInfo48 != null) {
                                setTalkData(settingsInfo48, 48);
                            }
                            break;
                        case 1604:
                            if (settingsInfo64 != null) {
                                setTalkData(settingsInfo64, 64);
                            }
                            break;
                        case 1605:
                            if (settingsInfo80 != null) {
                                setTalkData(settingsInfo80, 80);
                            }
                            break;
                        case 1606:
                            if (settingsInfo96 != null) {
                                setTalkData(settingsInfo96, 96);
                            }
                            break;
                        case 1607:
                            if (settingsInfo112 != null) {
                                setTalkData(settingsInfo112, 112);
                            }
                            break;
                        case 1608:
                            if (settingsInfo128 != null) {
                                setTalkData(settingsInfo128, 128);
                            }
                            break;
                    }
                    break;
                // Slot numbers outside 1 to 16 send nothing. So does a code above 128 that is not
                // listed for the given slot, such as 433 or 1609.
                default:
                    break;
            }
        } else {
            // Channel types up to 128 all use the single unsuffixed settingsInfo. If it is null,
            // nothing is sent.
            if (settingsInfo != null) {
                // Here the parsed channel type itself is the number sent, so it is at most 128 and
                // may be zero or negative.
                setTalkData(settingsInfo, Integer.valueOf(m_strChannelType));
            }
        }
    }
}
