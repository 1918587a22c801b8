package com.jalviria.vacronviewer;

import android.app.Activity;

/**
 * Live screen whose PTZ handling picks a settings object from the numbered per-channel fields,
 * chosen by the split code in m_strChannelType and the tile position.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	/**
	 * Settings for the single-channel case. They are used only when m_strChannelType parses to 128
	 * or less; split codes use the numbered fields instead.
	 */
	SettingsInfo settingsInfo;
	/**
	 * These hold one slot per channel, with the suffix as the 1-based channel number passed to
	 * setPTZData alongside it. A null slot makes setPTSsettingsInfo skip that channel. No split
	 * code reaches a channel above 128.
	 */
	SettingsInfo settingsInfo1;
	SettingsInfo settingsInfo2;
	SettingsInfo settingsInfo3;
	SettingsInfo settingsInfo4;
	SettingsInfo settingsInfo5;
	SettingsInfo settingsInfo6;
	SettingsInfo settingsInfo7;
	SettingsInfo settingsInfo8;
	SettingsInfo settingsInfo10;
	SettingsInfo settingsInfo11;
	SettingsInfo settingsInfo12;
	SettingsInfo settingsInfo13;
	SettingsInfo settingsInfo14;
	SettingsInfo settingsInfo15;
	SettingsInfo settingsInfo16;
	SettingsInfo settingsInfo17;
	SettingsInfo settingsInfo18;
	SettingsInfo settingsInfo19;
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
	SettingsInfo settingsInfo80;
	SettingsInfo settingsInfo81;
	SettingsInfo settingsInfo82;
	SettingsInfo settingsInfo83;
	SettingsInfo settingsInfo84;
	SettingsInfo settingsInfo85;
	SettingsInfo settingsInfo86;
	SettingsInfo settingsInfo87;
	SettingsInfo settingsInfo88;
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
	SettingsInfo settingsInfo120;
	SettingsInfo settingsInfo121;
	SettingsInfo settingsInfo122;
	SettingsInfo settingsInfo123;
	SettingsInfo settingsInfo124;
	SettingsInfo settingsInfo125;
	SettingsInfo settingsInfo126;
	SettingsInfo settingsInfo127;
	SettingsInfo settingsInfo128;

	// Applies the PTZ settings of the channel shown at split position nNumberPTS,
	// depending on the split layout encoded in m_strChannelType.
	private void setPTSsettingsInfo(int nNumberPTS) {
        // Values above 128 are split codes. The code divided by 100 gives the tiles per page and
        // the remainder gives the 1-based page, so 401–432 is a 4-way split over 32 pages, 901–915
        // a 9-way split over 15 pages, and 1601–1608 a 16-way split over 8 pages. Integer.valueOf
        // throws NumberFormatException for a null or non-numeric m_strChannelType, and nothing in
        // this method catches it.
        if (Integer.valueOf(m_strChannelType) > 128) {
            // nNumberPTS numbers the split positions on a fixed four-column grid, whatever layout
            // is showing. A 4-way split uses positions 1, 2, 5 and 6, a 9-way split uses 1–3, 5–7
            // and 9–11, and a 16-way split uses 1–16. Each position therefore has its own offset
            // inside a page for each layout, and the channel is (page − 1) × tiles-per-page +
            // offset + 1. For example, position 6 with code 403 gives (3 − 1) × 4 + 3 + 1 = 12.
            switch (nNumberPTS) {
                case 1:
                    // Position 1 is always the first tile of a page, so the channel is (page − 1)
                    // × tiles + 1. A code with no case here, such as 433, 916 or 1609, matches
                    // nothing and makes no call.
                    switch (Integer.valueOf(m_strChannelType)) {

                        // Every case follows one rule: if that channel's settings are still null,
                        // do nothing; otherwise pass the settings with the same 1-based channel
                        // number its field name carries. When editing a case, keep the field
                        // suffix and the number argument equal.
                        case 401:
                            if (settingsInfo1 != null) {
                                setPTZData(settingsInfo1, 1);
                            }
                            // Each case must end in break. Without it, control falls into the next
                            // case and a second channel's settings are applied in the same call.
                            break;
                        case 402:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;
                        // 403 is the third 4-way page, so it starts at (3 − 1) × 4 + 1 = 9.
                        case 403:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;
                        case 404:
                            if (settingsInfo13 != null) {
                                setPTZData(settingsInfo13, 13);
                            }
                            break;
                        case 405:
                            if (settingsInfo17 != null) {
                                setPTZData(settingsInfo17, 17);
                            }
                            break;
                        case 406:
                            if (settingsInfo21 != null) {
                                setPTZData(settingsInfo21, 21);
                            }
                            break;
                        case 407:
                            if (settingsInfo25 != null) {
                                setPTZData(settingsInfo25, 25);
                            }
                            break;
                        case 408:
                            if (settingsInfo29 != null) {
                                setPTZData(settingsInfo29, 29);
                            }
                            break;
                        // 409 → (9 − 1) × 4 + 1 = 33, the same channel 1603 gives further down,
                        // since both pages begin there.
                        case 409:
                            if (settingsInfo33 != null) {
                                setPTZData(settingsInfo33, 33);
                            }
                            break;
                        case 410:
                            if (settingsInfo37 != null) {
                                setPTZData(settingsInfo37, 37);
                            }
                            break;
                        case 411:
                            if (settingsInfo41 != null) {
                                setPTZData(settingsInfo41, 41);
                            }
                            break;
                        case 412:
                            if (settingsInfo45 != null) {
                                setPTZData(settingsInfo45, 45);
                            }
                            break;
                        case 413:
                            if (settingsInfo49 != null) {
                                setPTZData(settingsInfo49, 49);
                            }
                            break;
                        case 414:
                            if (settingsInfo53 != null) {
                                setPTZData(settingsInfo53, 53);
                            }
                            break;
                        case 415:
                            if (settingsInfo57 != null) {
                                setPTZData(settingsInfo57, 57);
                            }
                            break;
                        case 416:
                            if (settingsInfo61 != null) {
                                setPTZData(settingsInfo61, 61);
                            }
                            break;
                        case 417:
                            if (settingsInfo65 != null) {
                                setPTZData(settingsInfo65, 65);
                            }
                            break;
                        case 418:
                            if (settingsInfo69 != null) {
                                setPTZData(settingsInfo69, 69);
                            }
                            break;
                        case 419:
                            if (settingsInfo73 != null) {
                                setPTZData(settingsInfo73, 73);
                            }
                            break;
                        case 420:
                            if (settingsInfo77 != null) {
                                setPTZData(settingsInfo77, 77);
                            }
                            break;
                        case 421:
                            if (settingsInfo81 != null) {
                                setPTZData(settingsInfo81, 81);
                            }
                            break;
                        case 422:
                            if (settingsInfo85 != null) {
                                setPTZData(settingsInfo85, 85);
                            }
                            break;
                        case 423:
                            if (settingsInfo89 != null) {
                                setPTZData(settingsInfo89, 89);
                            }
                            break;
                        case 424:
                            if (settingsInfo93 != null) {
                                setPTZData(settingsInfo93, 93);
                            }
                            break;
                        case 425:
                            if (settingsInfo97 != null) {
                                setPTZData(settingsInfo97, 97);
                            }
                            break;
                        case 426:
                            if (settingsInfo101 != null) {
                                setPTZData(settingsInfo101, 101);
                            }
                            break;
                        case 427:
                            if (settingsInfo105 != null) {
                                setPTZData(settingsInfo105, 105);
                            }
                            break;
                        case 428:
                            if (settingsInfo109 != null) {
                                setPTZData(settingsInfo109, 109);
                            }
                            break;
                        case 429:
                            if (settingsInfo113 != null) {
                                setPTZData(settingsInfo113, 113);
                            }
                            break;
                        case 430:
                            if (settingsInfo117 != null) {
                                setPTZData(settingsInfo117, 117);
                            }
                            break;
                        case 431:
                            if (settingsInfo121 != null) {
                                setPTZData(settingsInfo121, 121);
                            }
                            break;
                        // 432 is the last 4-way page. Its first tile is channel 125, and its four
                        // tiles end at 128.
                        case 432:
                            if (settingsInfo125 != null) {
                                setPTZData(settingsInfo125, 125);
                            }
                            break;

						// 9-way pages start 9 channels apart: 901 → 1, 902 → 10, 903 → 19.
						case 901:
                            if (settingsInfo1 != null) {
                                setPTZData(settingsInfo1, 1);
                            }
                            break;

                        case 902:
                            if (settingsInfo10 != null) {
                                setPTZData(settingsInfo10, 10);
                            }
                            break;
                        case 903:
                            if (settingsInfo19 != null) {
                                setPTZData(settingsInfo19, 19);
                            }
                            break;
                        case 904:
                            if (settingsInfo28 != null) {
                                setPTZData(settingsInfo28, 28);
                            }
                            break;
                        case 905:
                            // Different layouts can select the same channel. 905 here and 410
                            // above both give 37, because the layouts differ only in how channels
                            // are grouped into pages.
                            if (settingsInfo37 != null) {
                                setPTZData(settingsInfo37, 37);
                            }
                            break;
                        case 906:
                            if (settingsInfo46 != null) {
                                setPTZData(settingsInfo46, 46);
                            }
                            break;
                        case 907:
                            if (settingsInfo55 != null) {
                                setPTZData(settingsInfo55, 55);
                            }
                            break;
                        case 908:
                            if (settingsInfo64 != null) {
                                setPTZData(settingsInfo64, 64);
                            }
                            break;
                        case 909:
                            if (settingsInfo73 != null) {
                                setPTZData(settingsInfo73, 73);
                            }
                            break;
                        case 910:
                            if (settingsInfo82 != null) {
                                setPTZData(settingsInfo82, 82);
                            }
                            break;
                        case 911:
                            if (settingsInfo91 != null) {
                                setPTZData(settingsInfo91, 91);
                            }
                            break;
                        case 912:
                            if (settingsInfo100 != null) {
                                setPTZData(settingsInfo100, 100);
                            }
                            break;
                        case 913:
                            if (settingsInfo109 != null) {
                                setPTZData(settingsInfo109, 109);
                            }
                            break;
                        case 914:
                            if (settingsInfo118 != null) {
                                setPTZData(settingsInfo118, 118);
                            }
                            break;
                        // 915 is the last 9-way page. It starts at 14 × 9 + 1 = 127, so only
                        // positions 1 and 2 have a 915 case.
                        case 915:
                            if (settingsInfo127 != null) {
                                setPTZData(settingsInfo127, 127);
                            }
                            break;

                        // 16-way pages start 16 channels apart: 1601 → 1, 1602 → 17, through 1608
                        // → 113. Eight pages cover channels 1 to 128.
                        case 1601:
                            if (settingsInfo1 != null) {
                                setPTZData(settingsInfo1, 1);
                            }
                            break;

                        case 1602:
                            if (settingsInfo17 != null) {
                                setPTZData(settingsInfo17, 17);
                            }
                            break;
                        case 1603:
                            if (settingsInfo33 != null) {
                                setPTZData(settingsInfo33, 33);
                            }
                            break;
                        case 1604:
                            if (settingsInfo49 != null) {
                                setPTZData(settingsInfo49, 49);
                            }
                            break;
                        case 1605:
                            if (settingsInfo65 != null) {
                                setPTZData(settingsInfo65, 65);
                            }
                            break;
                        case 1606:
                            if (settingsInfo81 != null) {
                                setPTZData(settingsInfo81, 81);
                            }
                            break;
                        case 1607:
                            if (settingsInfo97 != null) {
                                setPTZData(settingsInfo97, 97);
                            }
                            break;
                        // 1608 → 7 × 16 + 1 = 113, the first tile of the last 16-way page.
                        case 1608:
                            if (settingsInfo113 != null) {
                                setPTZData(settingsInfo113, 113);
                            }
                            break;
                    }
                    // This break keeps position 1 from falling into the case 2 switch. Without it,
                    // the same code would also apply the channel one higher.
                    break;

                // Position 2 is the second tile in every layout, so for the same code it is always
                // one channel above position 1.
                case 2:
                    switch (Integer.valueOf(m_strChannelType)) {

                        // 4-way, offset 1: 401 → 2, 402 → 6, and each later page adds 4.
                        case 401:
                            if (settingsInfo2 != null) {
                                setPTZData(settingsInfo2, 2);
                            }
                            break;
                        case 402:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;
                        case 403:
                            if (settingsInfo10 != null) {
                                setPTZData(settingsInfo10, 10);
                            }
                            break;
                        case 404:
                            if (settingsInfo14 != null) {
                                setPTZData(settingsInfo14, 14);
                            }
                            break;
                        case 405:
                            if (settingsInfo18 != null) {
                                setPTZData(settingsInfo18, 18);
                            }
                            break;
                        case 406:
                            if (settingsInfo22 != null) {
                                setPTZData(settingsInfo22, 22);
                            }
                            break;
                        case 407:
                            if (settingsInfo26 != null) {
                                setPTZData(settingsInfo26, 26);
                            }
                            break;
                        case 408:
                            if (settingsInfo30 != null) {
                                setPTZData(settingsInfo30, 30);
                            }
                            break;
                        case 409:
                            if (settingsInfo34 != null) {
                                setPTZData(settingsInfo34, 34);
                            }
                            break;
                        case 410:
                            if (settingsInfo38 != null) {
                                setPTZData(settingsInfo38, 38);
                            }
                            break;
                        case 411:
                            if (settingsInfo42 != null) {
                                setPTZData(settingsInfo42, 42);
                            }
                            break;
                        case 412:
                            if (settingsInfo46 != null) {
                                setPTZData(settingsInfo46, 46);
                            }
                            break;
                        case 413:
                            if (settingsInfo50 != null) {
                                setPTZData(settingsInfo50, 50);
                            }
                            break;
                        case 414:
                            if (settingsInfo54 != null) {
                                setPTZData(settingsInfo54, 54);
                            }
                            break;
                        case 415:
                            if (settingsInfo58 != null) {
                                setPTZData(settingsInfo58, 58);
                            }
                            break;
                        case 416:
                            if (settingsInfo62 != null) {
                                setPTZData(settingsInfo62, 62);
                            }
                            break;
                        case 417:
                            if (settingsInfo66 != null) {
                                setPTZData(settingsInfo66, 66);
                            }
                            break;
                        case 418:
                            if (settingsInfo70 != null) {
                                setPTZData(settingsInfo70, 70);
                            }
                            break;
                        case 419:
                            if (settingsInfo74 != null) {
                                setPTZData(settingsInfo74, 74);
                            }
                            break;
                        case 420:
                            if (settingsInfo78 != null) {
                                setPTZData(settingsInfo78, 78);
                            }
                            break;
                        case 421:
                            if (settingsInfo82 != null) {
                                setPTZData(settingsInfo82, 82);
                            }
                            break;
                        case 422:
                            if (settingsInfo86 != null) {
                                setPTZData(settingsInfo86, 86);
                            }
                            break;
                        case 423:
                            if (settingsInfo90 != null) {
                                setPTZData(settingsInfo90, 90);
                            }
                            break;
                        case 424:
                            if (settingsInfo94 != null) {
                                setPTZData(settingsInfo94, 94);
                            }
                            break;
                        case 425:
                            if (settingsInfo98 != null) {
                                setPTZData(settingsInfo98, 98);
                            }
                            break;
                        case 426:
                            if (settingsInfo102 != null) {
                                setPTZData(settingsInfo102, 102);
                            }
                            break;
                        case 427:
                            if (settingsInfo106 != null) {
                                setPTZData(settingsInfo106, 106);
                            }
                            break;
                        case 428:
                            if (settingsInfo110 != null) {
                                setPTZData(settingsInfo110, 110);
                            }
                            break;
                        case 429:
                            if (settingsInfo114 != null) {
                                setPTZData(settingsInfo114, 114);
                            }
                            break;
                        case 430:
                            if (settingsInfo118 != null) {
                                setPTZData(settingsInfo118, 118);
                            }
                            break;
                        case 431:
                            if (settingsInfo122 != null) {
                                setPTZData(settingsInfo122, 122);
                            }
                            break;
                        // 432 → 31 × 4 + 2 = 126.
                        case 432:
                            if (settingsInfo126 != null) {
                                setPTZData(settingsInfo126, 126);
                            }
                            break;
						// 9-way, offset 1: 901 → 2, 902 → 11, and each later page adds 9.
						case 901:
                            if (settingsInfo2 != null) {
                                setPTZData(settingsInfo2, 2);
                            }
                            break;

                        case 902:
                            if (settingsInfo11 != null) {
                                setPTZData(settingsInfo11, 11);
                            }
                            break;
                        case 903:
                            if (settingsInfo20 != null) {
                                setPTZData(settingsInfo20, 20);
                            }
                            break;
                        case 904:
                            if (settingsInfo29 != null) {
                                setPTZData(settingsInfo29, 29);
                            }
                            break;
                        case 905:
                            if (settingsInfo38 != null) {
                                setPTZData(settingsInfo38, 38);
                            }
                            break;
                        case 906:
                            if (settingsInfo47 != null) {
                                setPTZData(settingsInfo47, 47);
                            }
                            break;
                        case 907:
                            if (settingsInfo56 != null) {
                                setPTZData(settingsInfo56, 56);
                            }
                            break;
                        case 908:
                            if (settingsInfo65 != null) {
                                setPTZData(settingsInfo65, 65);
                            }
                            break;
                        case 909:
                            if (settingsInfo74 != null) {
                                setPTZData(settingsInfo74, 74);
                            }
                            break;
                        case 910:
                            if (settingsInfo83 != null) {
                                setPTZData(settingsInfo83, 83);
                            }
                            break;
                        case 911:
                            if (settingsInfo92 != null) {
                                setPTZData(settingsInfo92, 92);
                            }
                            break;
                        case 912:
                            if (settingsInfo101 != null) {
                                setPTZData(settingsInfo101, 101);
                            }
                            break;
                        case 913:
                            if (settingsInfo110 != null) {
                                setPTZData(settingsInfo110, 110);
                            }
                            break;
                        case 914:
                            if (settingsInfo119 != null) {
                                setPTZData(settingsInfo119, 119);
                            }
                            break;
                        // 915 at position 2 gives 14 × 9 + 2 = 128, the highest channel. From
                        // position 3 on there is no 915 case, because 14 × 9 + 3 = 129 has no
                        // field.
                        case 915:
                            if (settingsInfo128 != null) {
                                setPTZData(settingsInfo128, 128);
                            }
                            break;
                        // 16-way, position 2: 1601 → 2, 1602 → 18, and each later page adds 16.
                        case 1601:
                            if (settingsInfo2 != null) {
                                setPTZData(settingsInfo2, 2);
                            }
                            break;

                        case 1602:
                            if (settingsInfo18 != null) {
                                setPTZData(settingsInfo18, 18);
                            }
                            break;
                        case 1603:
                            if (settingsInfo34 != null) {
                                setPTZData(settingsInfo34, 34);
                            }
                            break;
                        case 1604:
                            if (settingsInfo50 != null) {
                                setPTZData(settingsInfo50, 50);
                            }
                            break;
                        case 1605:
                            if (settingsInfo66 != null) {
                                setPTZData(settingsInfo66, 66);
                            }
                            break;
                        case 1606:
                            if (settingsInfo82 != null) {
                                setPTZData(settingsInfo82, 82);
                            }
                            break;
                        case 1607:
                            if (settingsInfo98 != null) {
                                setPTZData(settingsInfo98, 98);
                            }
                            break;
                        case 1608:
                            if (settingsInfo114 != null) {
                                setPTZData(settingsInfo114, 114);
                            }
                            break;
                    }
                    break;

                // Position 3 exists only in the 9-way and 16-way layouts, so there are no 4xx
                // cases here. A 4-way code at this position matches nothing and makes no
                // setPTZData call.
                case 3:
                    switch (Integer.valueOf(m_strChannelType)) {

						// 9-way, offset 2 (last column of the first row): 901 → 3, 902 → 12, up to
						// 914 → 13 × 9 + 3 = 120.
						case 901:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;

                        case 902:
                            if (settingsInfo12 != null) {
                                setPTZData(settingsInfo12, 12);
                            }
                            break;
                        case 903:
                            if (settingsInfo21 != null) {
                                setPTZData(settingsInfo21, 21);
                            }
                            break;
                        case 904:
                            if (settingsInfo30 != null) {
                                setPTZData(settingsInfo30, 30);
                            }
                            break;
                        case 905:
                            if (settingsInfo39 != null) {
                                setPTZData(settingsInfo39, 39);
                            }
                            break;
                        case 906:
                            if (settingsInfo48 != null) {
                                setPTZData(settingsInfo48, 48);
                            }
                            break;
                        case 907:
                            if (settingsInfo57 != null) {
                                setPTZData(settingsInfo57, 57);
                            }
                            break;
                        case 908:
                            if (settingsInfo66 != null) {
                                setPTZData(settingsInfo66, 66);
                            }
                            break;
                        case 909:
                            if (settingsInfo75 != null) {
                                setPTZData(settingsInfo75, 75);
                            }
                            break;
                        case 910:
                            if (settingsInfo84 != null) {
                                setPTZData(settingsInfo84, 84);
                            }
                            break;
                        case 911:
                            if (settingsInfo93 != null) {
                                setPTZData(settingsInfo93, 93);
                            }
                            break;
                        case 912:
                            if (settingsInfo102 != null) {
                                setPTZData(settingsInfo102, 102);
                            }
                            break;
                        case 913:
                            if (settingsInfo111 != null) {
                                setPTZData(settingsInfo111, 111);
                            }
                            break;
                        case 914:
                            if (settingsInfo120 != null) {
                                setPTZData(settingsInfo120, 120);
                            }
                            break;

                        // 16-way, position 3: 1601 → 3, up to 1608 → 7 × 16 + 3 = 115.
                        case 1601:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;

                        case 1602:
                            if (settingsInfo19 != null) {
                                setPTZData(settingsInfo19, 19);
                            }
                            break;
                        case 1603:
                            if (settingsInfo35 != null) {
                                setPTZData(settingsInfo35, 35);
                            }
                            break;
                        case 1604:
                            if (settingsInfo51 != null) {
                                setPTZData(settingsInfo51, 51);
                            }
                            break;
                        case 1605:
                            if (settingsInfo67 != null) {
                                setPTZData(settingsInfo67, 67);
                            }
                            break;
                        case 1606:
                            if (settingsInfo83 != null) {
                                setPTZData(settingsInfo83, 83);
                            }
                            break;
                        case 1607:
                            if (settingsInfo99 != null) {
                                setPTZData(settingsInfo99, 99);
                            }
                            break;
                        case 1608:
                            if (settingsInfo115 != null) {
                                setPTZData(settingsInfo115, 115);
                            }
                            break;
                    }
                    break;

                // Position 4 is the fourth grid column, which only the 16-way layout uses. Any 4xx
                // or 9xx code at this position makes no call.
                case 4:
                    switch (Integer.valueOf(m_strChannelType)) {

						// 16-way, position 4: 1601 → 4, 1602 → 20, up to 1608 → 116.
						case 1601:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;

                        case 1602:
                            if (settingsInfo20 != null) {
                                setPTZData(settingsInfo20, 20);
                            }
                            break;
                        case 1603:
                            if (settingsInfo36 != null) {
                                setPTZData(settingsInfo36, 36);
                            }
                            break;
                        case 1604:
                            if (settingsInfo52 != null) {
                                setPTZData(settingsInfo52, 52);
                            }
                            break;
                        case 1605:
                            if (settingsInfo68 != null) {
                                setPTZData(settingsInfo68, 68);
                            }
                            break;
                        case 1606:
                            if (settingsInfo84 != null) {
                                setPTZData(settingsInfo84, 84);
                            }
                            break;
                        case 1607:
                            if (settingsInfo100 != null) {
                                setPTZData(settingsInfo100, 100);
                            }
                            break;
                        case 1608:
                            if (settingsInfo116 != null) {
                                setPTZData(settingsInfo116, 116);
                            }
                            break;
                    }
                    break;

                // Position 5 starts the second grid row, so its offset depends on the layout. It
                // is the third tile of a 4-way page, the fourth of a 9-way page and the fifth of a
                // 16-way page. The same code family therefore gives channels with different steps
                // here than at position 1.
                case 5:
                    switch (Integer.valueOf(m_strChannelType)) {

                        // 4-way, offset 2 (third tile, second row of the 2×2 page): 401 → 3, 402 →
                        // 7, up to 432 → 127.
                        case 401:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;
                        case 402:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;
                        case 403:
                            if (settingsInfo11 != null) {
                                setPTZData(settingsInfo11, 11);
                            }
                            break;
                        case 404:
                            if (settingsInfo15 != null) {
                                setPTZData(settingsInfo15, 15);
                            }
                            break;
                        case 405:
                            if (settingsInfo19 != null) {
                                setPTZData(settingsInfo19, 19);
                            }
                            break;
                        case 406:
                            if (settingsInfo23 != null) {
                                setPTZData(settingsInfo23, 23);
                            }
                            break;
                        case 407:
                            if (settingsInfo27 != null) {
                                setPTZData(settingsInfo27, 27);
                            }
                            break;
                        case 408:
                            if (settingsInfo31 != null) {
                                setPTZData(settingsInfo31, 31);
                            }
                            break;
                        case 409:
                            if (settingsInfo35 != null) {
                                setPTZData(settingsInfo35, 35);
                            }
                            break;
                        case 410:
                            if (settingsInfo39 != null) {
                                setPTZData(settingsInfo39, 39);
                            }
                            break;
                        case 411:
                            if (settingsInfo43 != null) {
                                setPTZData(settingsInfo43, 43);
                            }
                            break;
                        case 412:
                            if (settingsInfo47 != null) {
                                setPTZData(settingsInfo47, 47);
                            }
                            break;
                        case 413:
                            if (settingsInfo51 != null) {
                                setPTZData(settingsInfo51, 51);
                            }
                            break;
                        case 414:
                            if (settingsInfo55 != null) {
                                setPTZData(settingsInfo55, 55);
                            }
                            break;
                        case 415:
                            if (settingsInfo59 != null) {
                                setPTZData(settingsInfo59, 59);
                            }
                            break;
                        case 416:
                            if (settingsInfo63 != null) {
                                setPTZData(settingsInfo63, 63);
                            }
                            break;
                        case 417:
                            if (settingsInfo67 != null) {
                                setPTZData(settingsInfo67, 67);
                            }
                            break;
                        case 418:
                            if (settingsInfo71 != null) {
                                setPTZData(settingsInfo71, 71);
                            }
                            break;
                        case 419:
                            if (settingsInfo75 != null) {
                                setPTZData(settingsInfo75, 75);
                            }
                            break;
                        case 420:
                            if (settingsInfo79 != null) {
                                setPTZData(settingsInfo79, 79);
                            }
                            break;
                        case 421:
                            if (settingsInfo83 != null) {
                                setPTZData(settingsInfo83, 83);
                            }
                            break;
                        case 422:
                            if (settingsInfo87 != null) {
                                setPTZData(settingsInfo87, 87);
                            }
                            break;
                        case 423:
                            if (settingsInfo91 != null) {
                                setPTZData(settingsInfo91, 91);
                            }
                            break;
                        case 424:
                            if (settingsInfo95 != null) {
                                setPTZData(settingsInfo95, 95);
                            }
                            break;
                        case 425:
                            if (settingsInfo99 != null) {
                                setPTZData(settingsInfo99, 99);
                            }
                            break;
                        case 426:
                            if (settingsInfo103 != null) {
                                setPTZData(settingsInfo103, 103);
                            }
                            break;
                        case 427:
                            if (settingsInfo107 != null) {
                                setPTZData(settingsInfo107, 107);
                            }
                            break;
                        case 428:
                            if (settingsInfo111 != null) {
                                setPTZData(settingsInfo111, 111);
                            }
                            break;
                        case 429:
                            if (settingsInfo115 != null) {
                                setPTZData(settingsInfo115, 115);
                            }
                            break;
                        case 430:
                            if (settingsInfo119 != null) {
                                setPTZData(settingsInfo119, 119);
                            }
                            break;
                        case 431:
                            if (settingsInfo123 != null) {
                                setPTZData(settingsInfo123, 123);
                            }
                            break;
                        // 432 → 31 × 4 + 3 = 127.
                        case 432:
                            if (settingsInfo127 != null) {
                                setPTZData(settingsInfo127, 127);
                            }
                            break;

						// 9-way codes at position 5 stop at 914 (914 → (14 × 9) + 4 = 130 would be
						// wrong; 914 gives 13 × 9 + 4 = 121). A 915 case would give 14 × 9 + 4 =
						// 130, which is past the last numbered field, 128.
						case 901:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;

                        // 9-way, offset 3 (fourth tile): 901 → 4, 902 → 13, and each later page
                        // adds 9.
                        case 902:
                            if (settingsInfo13 != null) {
                                setPTZData(settingsInfo13, 13);
                            }
                            break;
                        case 903:
                            if (settingsInfo22 != null) {
                                setPTZData(settingsInfo22, 22);
                            }
                            break;
                        case 904:
                            if (settingsInfo31 != null) {
                                setPTZData(settingsInfo31, 31);
                            }
                            break;
                        case 905:
                            if (settingsInfo40 != null) {
                                setPTZData(settingsInfo40, 40);
                            }
                            break;
                        case 906:
                            if (settingsInfo49 != null) {
                                setPTZData(settingsInfo49, 49);
                            }
                            break;
                        case 907:
                            if (settingsInfo58 != null) {
                                setPTZData(settingsInfo58, 58);
                            }
                            break;
                        case 908:
                            if (settingsInfo67 != null) {
                                setPTZData(settingsInfo67, 67);
                            }
                            break;
                        case 909:
                            if (settingsInfo76 != null) {
                                setPTZData(settingsInfo76, 76);
                            }
                            break;
                        case 910:
                            if (settingsInfo85 != null) {
                                setPTZData(settingsInfo85, 85);
                            }
                            break;
                        case 911:
                            if (settingsInfo94 != null) {
                                setPTZData(settingsInfo94, 94);
                            }
                            break;
                        case 912:
                            if (settingsInfo103 != null) {
                                setPTZData(settingsInfo103, 103);
                            }
                            break;
                        case 913:
                            if (settingsInfo112 != null) {
                                setPTZData(settingsInfo112, 112);
                            }
                            break;
                        case 914:
                            if (settingsInfo121 != null) {
                                setPTZData(settingsInfo121, 121);
                            }
                            break;

						// 16-way, position 5: 1601 → 5, 1603 → 2 × 16 + 5 = 37.
						case 1601:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;

                        case 1602:
                            if (settingsInfo21 != null) {
                                setPTZData(settingsInfo21, 21);
                            }
                            break;
                        case 1603:
                            if (settingsInfo37 != null) {
                                setPTZData(settingsInfo37, 37);
                            }
                            break;
                        case 1604:
                            if (settingsInfo53 != null) {
                                setPTZData(settingsInfo53, 53);
                            }
                            break;
                        case 1605:
                            if (settingsInfo69 != null) {
                                setPTZData(settingsInfo69, 69);
                            }
                            break;
                        case 1606:
                            if (settingsInfo85 != null) {
                                setPTZData(settingsInfo85, 85);
                            }
                            break;
                        case 1607:
                            if (settingsInfo101 != null) {
                                setPTZData(settingsInfo101, 101);
                            }
                            break;
                        case 1608:
                            if (settingsInfo117 != null) {
                                setPTZData(settingsInfo117, 117);
                            }
                            break;
                    }
                    break;

                // Position 6 is the last tile of a 4-way page, the fifth of a 9-way page and the
                // sixth of a 16-way page.
                case 6:
                    switch (Integer.valueOf(m_strChannelType)) {

                        // 4-way, offset 3: 401 → 4, 402 → 8. The last page, 432, gives 31 × 4 + 4
                        // = 128.
                        case 401:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;
                        case 402:
                            if (settingsInfo8 != null) {
                                setPTZData(settingsInfo8, 8);
                            }
                            break;
                        case 403:
                            if (settingsInfo12 != null) {
                                setPTZData(settingsInfo12, 12);
                            }
                            break;
                        case 404:
                            if (settingsInfo16 != null) {
                                setPTZData(settingsInfo16, 16);
                            }
                            break;
                        case 405:
                            if (settingsInfo20 != null) {
                                setPTZData(settingsInfo20, 20);
                            }
                            break;
                        case 406:
                            if (settingsInfo24 != null) {
                                setPTZData(settingsInfo24, 24);
                            }
                            break;
                        case 407:
                            if (settingsInfo28 != null) {
                                setPTZData(settingsInfo28, 28);
                            }
                            break;
                        case 408:
                            if (settingsInfo32 != null) {
                                setPTZData(settingsInfo32, 32);
                            }
                            break;
                        case 409:
                            if (settingsInfo36 != null) {
                                setPTZData(settingsInfo36, 36);
                            }
                            break;
                        case 410:
                            if (settingsInfo40 != null) {
                                setPTZData(settingsInfo40, 40);
                            }
                            break;
                        case 411:
                            if (settingsInfo44 != null) {
                                setPTZData(settingsInfo44, 44);
                            }
                            break;
                        case 412:
                            if (settingsInfo48 != null) {
                                setPTZData(settingsInfo48, 48);
                            }
                            break;
                        case 413:
                            if (settingsInfo52 != null) {
                                setPTZData(settingsInfo52, 52);
                            }
                            break;
                        case 414:
                            if (settingsInfo56 != null) {
                                setPTZData(settingsInfo56, 56);
                            }
                            break;
                        case 415:
                            if (settingsInfo60 != null) {
                                setPTZData(settingsInfo60, 60);
                            }
                            break;
                        case 416:
                            if (settingsInfo64 != null) {
                                setPTZData(settingsInfo64, 64);
                            }
                            break;
                        case 417:
                            if (settingsInfo68 != null) {
                                setPTZData(settingsInfo68, 68);
                            }
                            break;
                        case 418:
                            if (settingsInfo72 != null) {
                                setPTZData(settingsInfo72, 72);
                            }
                            break;
                        case 419:
                            if (settingsInfo76 != null) {
                                setPTZData(settingsInfo76, 76);
                            }
                            break;
                        case 420:
                            if (settingsInfo80 != null) {
                                setPTZData(settingsInfo80, 80);
                            }
                            break;
                        case 421:
                            if (settingsInfo84 != null) {
                                setPTZData(settingsInfo84, 84);
                            }
                            break;
                        case 422:
                            if (settingsInfo88 != null) {
                                setPTZData(settingsInfo88, 88);
                            }
                            break;
                        case 423:
                            if (settingsInfo92 != null) {
                                setPTZData(settingsInfo92, 92);
                            }
                            break;
                        case 424:
                            if (settingsInfo96 != null) {
                                setPTZData(settingsInfo96, 96);
                            }
                            break;
                        case 425:
                            if (settingsInfo100 != null) {
                                setPTZData(settingsInfo100, 100);
                            }
                            break;
                        case 426:
                            if (settingsInfo104 != null) {
                                setPTZData(settingsInfo104, 104);
                            }
                            break;
                        case 427:
                            if (settingsInfo108 != null) {
                                setPTZData(settingsInfo108, 108);
                            }
                            break;
                        case 428:
                            if (settingsInfo112 != null) {
                                setPTZData(settingsInfo112, 112);
                            }
                            break;
                        case 429:
                            if (settingsInfo116 != null) {
                                setPTZData(settingsInfo116, 116);
                            }
                            break;
                        case 430:
                            if (settingsInfo120 != null) {
                                setPTZData(settingsInfo120, 120);
                            }
                            break;
                        case 431:
                            if (settingsInfo124 != null) {
                                setPTZData(settingsInfo124, 124);
                            }
                            break;
                        // 432 → 128, the last 4-way tile and the highest channel.
                        case 432:
                            if (settingsInfo128 != null) {
                                setPTZData(settingsInfo128, 128);
                            }
                            break;

						// 9-way, offset 4 (centre tile): 901 → 5, 902 → 14, up to 914 → 122.
						case 901:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;

                        case 902:
                            if (settingsInfo14 != null) {
                                setPTZData(settingsInfo14, 14);
                            }
                            break;
                        case 903:
                            if (settingsInfo23 != null) {
                                setPTZData(settingsInfo23, 23);
                            }
                            break;
                        case 904:
                            if (settingsInfo32 != null) {
                                setPTZData(settingsInfo32, 32);
                            }
                            break;
                        case 905:
                            if (settingsInfo41 != null) {
                                setPTZData(settingsInfo41, 41);
                            }
                            break;
                        case 906:
                            if (settingsInfo50 != null) {
                                setPTZData(settingsInfo50, 50);
                            }
                            break;
                        case 907:
                            if (settingsInfo59 != null) {
                                setPTZData(settingsInfo59, 59);
                            }
                            break;
                        case 908:
                            if (settingsInfo68 != null) {
                                setPTZData(settingsInfo68, 68);
                            }
                            break;
                        case 909:
                            if (settingsInfo77 != null) {
                                setPTZData(settingsInfo77, 77);
                            }
                            break;
                        case 910:
                            if (settingsInfo86 != null) {
                                setPTZData(settingsInfo86, 86);
                            }
                            break;
                        case 911:
                            if (settingsInfo95 != null) {
                                setPTZData(settingsInfo95, 95);
                            }
                            break;
                        case 912:
                            if (settingsInfo104 != null) {
                                setPTZData(settingsInfo104, 104);
                            }
                            break;
                        case 913:
                            if (settingsInfo113 != null) {
                                setPTZData(settingsInfo113, 113);
                            }
                            break;
                        case 914:
                            if (settingsInfo122 != null) {
                                setPTZData(settingsInfo122, 122);
                            }
                            break;

						// 16-way, position 6: 1601 → 6, 1602 → 22, up to 1608 → 118.
						case 1601:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;

                        case 1602:
                            if (settingsInfo22 != null) {
                                setPTZData(settingsInfo22, 22);
                            }
                            break;
                        case 1603:
                            if (settingsInfo38 != null) {
                                setPTZData(settingsInfo38, 38);
                            }
                            break;
                        case 1604:
                            if (settingsInfo54 != null) {
                                setPTZData(settingsInfo54, 54);
                            }
                            break;
                        case 1605:
                            if (settingsInfo70 != null) {
                                setPTZData(settingsInfo70, 70);
                            }
                            break;
                        case 1606:
                            if (settingsInfo86 != null) {
                                setPTZData(settingsInfo86, 86);
                            }
                            break;
                        case 1607:
                            if (settingsInfo102 != null) {
                                setPTZData(settingsInfo102, 102);
                            }
                            break;
                        case 1608:
                            if (settingsInfo118 != null) {
                                setPTZData(settingsInfo118, 118);
                            }
                            break;
                    }
                    break;

                // Position 7 is the third column of the second row. It is the sixth tile of a
                // 9-way page and the seventh of a 16-way page. No 4-way code uses it.
                case 7:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 7:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;

						// 9-way, offset 5: 901 → 6, 902 → 15, up to 914 → 13 × 9 + 6 = 123.
						case 901:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;

                        case 902:
                            if (settingsInfo15 != null) {
                                setPTZData(settingsInfo15, 15);
                            }
                            break;
                        case 903:
                            if (settingsInfo24 != null) {
                                setPTZData(settingsInfo24, 24);
                            }
                            break;
                        case 904:
                            if (settingsInfo33 != null) {
                                setPTZData(settingsInfo33, 33);
                            }
                            break;
                        case 905:
                            if (settingsInfo42 != null) {
                                setPTZData(settingsInfo42, 42);
                            }
                            break;
                        case 906:
                            if (settingsInfo51 != null) {
                                setPTZData(settingsInfo51, 51);
                            }
                            break;
                        case 907:
                            if (settingsInfo60 != null) {
                                setPTZData(settingsInfo60, 60);
                            }
                            break;
                        case 908:
                            if (settingsInfo69 != null) {
                                setPTZData(settingsInfo69, 69);
                            }
                            break;
                        case 909:
                            if (settingsInfo78 != null) {
                                setPTZData(settingsInfo78, 78);
                            }
                            break;
                        case 910:
                            if (settingsInfo87 != null) {
                                setPTZData(settingsInfo87, 87);
                            }
                            break;
                        case 911:
                            if (settingsInfo96 != null) {
                                setPTZData(settingsInfo96, 96);
                            }
                            break;
                        case 912:
                            if (settingsInfo105 != null) {
                                setPTZData(settingsInfo105, 105);
                            }
                            break;
                        case 913:
                            if (settingsInfo114 != null) {
                                setPTZData(settingsInfo114, 114);
                            }
                            break;
                        case 914:
                            if (settingsInfo123 != null) {
                                setPTZData(settingsInfo123, 123);
                            }
                            break;

						// 16-way, position 7: 1601 → 7, 1602 → 23, up to 1608 → 119.
						case 1601:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;

                        case 1602:
                            if (settingsInfo23 != null) {
                                setPTZData(settingsInfo23, 23);
                            }
                            break;
                        case 1603:
                            if (settingsInfo39 != null) {
                                setPTZData(settingsInfo39, 39);
                            }
                            break;
                        case 1604:
                            if (settingsInfo55 != null) {
                                setPTZData(settingsInfo55, 55);
                            }
                            break;
                        case 1605:
                            if (settingsInfo71 != null) {
                                setPTZData(settingsInfo71, 71);
                            }
                            break;
                        case 1606:
                            if (settingsInfo87 != null) {
                                setPTZData(settingsInfo87, 87);
                            }
                            break;
                        case 1607:
                            if (settingsInfo103 != null) {
                                setPTZData(settingsInfo103, 103);
                            }
                            break;
                        case 1608:
                            if (settingsInfo119 != null) {
                                setPTZData(settingsInfo119, 119);
                            }
                            break;
                    }
                    break;

                // Position 8 closes the second row of the four-column grid and is used only by the
                // 16-way layout: 1601 → 8, 1608 → 120.
                case 8:
                    switch (Integer.valueOf(m_strChannelType)) {

						case 1601:
                            if (settingsInfo8 != null) {
                                setPTZData(settingsInfo8, 8);
                            }
                            break;

                        case 1602:
                            if (settingsInfo24 != null) {
                                setPTZData(settingsInfo24, 24);
                            }
                            break;
                        case 1603:
                            if (settingsInfo40 != null) {
                                setPTZData(settingsInfo40, 40);
                            }
                            break;
                        case 1604:
                            if (settingsInfo56 != null) {
                                setPTZData(settingsInfo56, 56);
                            }
                            break;
                        case 1605:
                            if (settingsInfo72 != null) {
                                setPTZData(settingsInfo72, 72);
                            }
                            break;
                        case 1606:
                            if (settingsInfo88 != null) {
                                setPTZData(settingsInfo88, 88);
                            }
                            break;
                        case 1607:
                            if (settingsInfo104 != null) {
                                setPTZData(settingsInfo104, 104);
                            }
                            break;
                        case 1608:
                            if (settingsInfo120 != null) {
                                setPTZData(settingsInfo120, 120);
                            }
                            break;
                    }
                    break;

                // Position 9 starts the third grid row. It is the seventh tile of a 9-way page and
                // the ninth of a 16-way page.
                case 9:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 9:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;

						// 9-way, offset 6: 901 → 7, 902 → 16, up to 914 → 13 × 9 + 7 = 124.
						case 901:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;

                        case 902:
                            if (settingsInfo16 != null) {
                                setPTZData(settingsInfo16, 16);
                            }
                            break;
                        case 903:
                            if (settingsInfo25 != null) {
                                setPTZData(settingsInfo25, 25);
                            }
                            break;
                        case 904:
                            if (settingsInfo34 != null) {
                                setPTZData(settingsInfo34, 34);
                            }
                            break;
                        case 905:
                            if (settingsInfo43 != null) {
                                setPTZData(settingsInfo43, 43);
                            }
                            break;
                        case 906:
                            if (settingsInfo52 != null) {
                                setPTZData(settingsInfo52, 52);
                            }
                            break;
                        case 907:
                            if (settingsInfo61 != null) {
                                setPTZData(settingsInfo61, 61);
                            }
                            break;
                        case 908:
                            if (settingsInfo70 != null) {
                                setPTZData(settingsInfo70, 70);
                            }
                            break;
                        case 909:
                            if (settingsInfo79 != null) {
                                setPTZData(settingsInfo79, 79);
                            }
                            break;
                        case 910:
                            if (settingsInfo88 != null) {
                                setPTZData(settingsInfo88, 88);
                            }
                            break;
                        case 911:
                            if (settingsInfo97 != null) {
                                setPTZData(settingsInfo97, 97);
                            }
                            break;
                        case 912:
                            if (settingsInfo106 != null) {
                                setPTZData(settingsInfo106, 106);
                            }
                            break;
                        case 913:
                            if (settingsInfo115 != null) {
                                setPTZData(settingsInfo115, 115);
                            }
                            break;
                        case 914:
                            if (settingsInfo124 != null) {
                                setPTZData(settingsInfo124, 124);
                            }
                            break;

						// 16-way, position 9: 1601 → 9, 1602 → 25, up to 1608 → 121.
						case 1601:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;

                        case 1602:
                            if (settingsInfo25 != null) {
                                setPTZData(settingsInfo25, 25);
                            }
                            break;
                        case 1603:
                            if (settingsInfo41 != null) {
                                setPTZData(settingsInfo41, 41);
                            }
                            break;
                        case 1604:
                            if (settingsInfo57 != null) {
                                setPTZData(settingsInfo57, 57);
                            }
                            break;
                        case 1605:
                            if (settingsInfo73 != null) {
                                setPTZData(settingsInfo73, 73);
                            }
                            break;
                        case 1606:
                            if (settingsInfo89 != null) {
                                setPTZData(settingsInfo89, 89);
                            }
                            break;
                        case 1607:
                            if (settingsInfo105 != null) {
                                setPTZData(settingsInfo105, 105);
                            }
                            break;
                        case 1608:
                            if (settingsInfo121 != null) {
                                setPTZData(settingsInfo121, 121);
                            }
                            break;
                    }
                    break;

                // Position 10 is the eighth tile of a 9-way page and the tenth of a 16-way page.
                case 10:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 10:
                            if (settingsInfo10 != null) {
                                setPTZData(settingsInfo10, 10);
                            }
                            break;

						// 9-way, offset 7: 901 → 8, 902 → 17, up to 914 → 125.
						case 901:
                            if (settingsInfo8 != null) {
                                setPTZData(settingsInfo8, 8);
                            }
                            break;

                        case 902:
                            if (settingsInfo17 != null) {
                                setPTZData(settingsInfo17, 17);
                            }
                            break;
                        case 903:
                            if (settingsInfo26 != null) {
                                setPTZData(settingsInfo26, 26);
                            }
                            break;
                        case 904:
                            if (settingsInfo35 != null) {
                                setPTZData(settingsInfo35, 35);
                            }
                            break;
                        case 905:
                            if (settingsInfo44 != null) {
                                setPTZData(settingsInfo44, 44);
                            }
                            break;
                        case 906:
                            if (settingsInfo53 != null) {
                                setPTZData(settingsInfo53, 53);
                            }
                            break;
                        case 907:
                            if (settingsInfo62 != null) {
                                setPTZData(settingsInfo62, 62);
                            }
                            break;
                        case 908:
                            if (settingsInfo71 != null) {
                                setPTZData(settingsInfo71, 71);
                            }
                            break;
                        case 909:
                            if (settingsInfo80 != null) {
                                setPTZData(settingsInfo80, 80);
                            }
                            break;
                        case 910:
                            if (settingsInfo89 != null) {
                                setPTZData(settingsInfo89, 89);
                            }
                            break;
                        case 911:
                            if (settingsInfo98 != null) {
                                setPTZData(settingsInfo98, 98);
                            }
                            break;
                        case 912:
                            if (settingsInfo107 != null) {
                                setPTZData(settingsInfo107, 107);
                            }
                            break;
                        case 913:
                            if (settingsInfo116 != null) {
                                setPTZData(settingsInfo116, 116);
                            }
                            break;
                        case 914:
                            if (settingsInfo125 != null) {
                                setPTZData(settingsInfo125, 125);
                            }
                            break;

						// 16-way, position 10: 1601 → 10, 1602 → 26, up to 1608 → 122.
						case 1601:
                            if (settingsInfo10 != null) {
                                setPTZData(settingsInfo10, 10);
                            }
                            break;

                        case 1602:
                            if (settingsInfo26 != null) {
                                setPTZData(settingsInfo26, 26);
                            }
                            break;
                        case 1603:
                            if (settingsInfo42 != null) {
                                setPTZData(settingsInfo42, 42);
                            }
                            break;
                        case 1604:
                            if (settingsInfo58 != null) {
                                setPTZData(settingsInfo58, 58);
                            }
                            break;
                        case 1605:
                            if (settingsInfo74 != null) {
                                setPTZData(settingsInfo74, 74);
                            }
                            break;
                        case 1606:
                            if (settingsInfo90 != null) {
                                setPTZData(settingsInfo90, 90);
                            }
                            break;
                        case 1607:
                            if (settingsInfo106 != null) {
                                setPTZData(settingsInfo106, 106);
                            }
                            break;
                        case 1608:
                            if (settingsInfo122 != null) {
                                setPTZData(settingsInfo122, 122);
                            }
                            break;
                    }
                    break;

                // Position 11 is the last tile of a 9-way page and the eleventh of a 16-way page.
                case 11:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 11:
                            if (settingsInfo11 != null) {
                                setPTZData(settingsInfo11, 11);
                            }
                            break;

						// 9-way, offset 8: 901 → 9, 902 → 18, up to 914 → 13 × 9 + 9 = 126.
						case 901:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;

                        case 902:
                            if (settingsInfo18 != null) {
                                setPTZData(settingsInfo18, 18);
                            }
                            break;
                        case 903:
                            if (settingsInfo27 != null) {
                                setPTZData(settingsInfo27, 27);
                            }
                            break;
                        case 904:
                            if (settingsInfo36 != null) {
                                setPTZData(settingsInfo36, 36);
                            }
                            break;
                        case 905:
                            if (settingsInfo45 != null) {
                                setPTZData(settingsInfo45, 45);
                            }
                            break;
                        case 906:
                            if (settingsInfo54 != null) {
                                setPTZData(settingsInfo54, 54);
                            }
                            break;
                        case 907:
                            if (settingsInfo63 != null) {
                                setPTZData(settingsInfo63, 63);
                            }
                            break;
                        case 908:
                            if (settingsInfo72 != null) {
                                setPTZData(settingsInfo72, 72);
                            }
                            break;
                        case 909:
                            if (settingsInfo81 != null) {
                                setPTZData(settingsInfo81, 81);
                            }
                            break;
                        case 910:
                            if (settingsInfo90 != null) {
                                setPTZData(settingsInfo90, 90);
                            }
                            break;
                        case 911:
                            if (settingsInfo99 != null) {
                                setPTZData(settingsInfo99, 99);
                            }
                            break;
                        case 912:
                            if (settingsInfo108 != null) {
                                setPTZData(settingsInfo108, 108);
                            }
                            break;
                        case 913:
                            if (settingsInfo117 != null) {
                                setPTZData(settingsInfo117, 117);
                            }
                            break;
                        case 914:
                            if (settingsInfo126 != null) {
                                setPTZData(settingsInfo126, 126);
                            }
                            break;

						// 16-way, position 11: 1601 → 11, 1602 → 27, up to 1608 → 123.
						case 1601:
                            if (settingsInfo11 != null) {
                                setPTZData(settingsInfo11, 11);
                            }
                            break;

                        case 1602:
                            if (settingsInfo27 != null) {
                                setPTZData(settingsInfo27, 27);
                            }
                            break;
                        case 1603:
                            if (settingsInfo43 != null) {
                                setPTZData(settingsInfo43, 43);
                            }
                            break;
                        case 1604:
                            if (settingsInfo59 != null) {
                                setPTZData(settingsInfo59, 59);
                            }
                            break;
                        case 1605:
                            if (settingsInfo75 != null) {
                                setPTZData(settingsInfo75, 75);
                            }
                            break;
                        case 1606:
                            if (settingsInfo91 != null) {
                                setPTZData(settingsInfo91, 91);
                            }
                            break;
                        case 1607:
                            if (settingsInfo107 != null) {
                                setPTZData(settingsInfo107, 107);
                            }
                            break;
                        case 1608:
                            if (settingsInfo123 != null) {
                                setPTZData(settingsInfo123, 123);
                            }
                            break;
                    }
                    break;

                // Positions 12 to 16 belong only to the 16-way layout, so the channel is (page −
                // 1) × 16 + position: 1601 → 12, 1608 → 124.
                case 12:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 1601:
                            if (settingsInfo12 != null) {
                                setPTZData(settingsInfo12, 12);
                            }
                            break;

                        case 1602:
                            if (settingsInfo28 != null) {
                                setPTZData(settingsInfo28, 28);
                            }
                            break;
                        case 1603:
                            if (settingsInfo44 != null) {
                                setPTZData(settingsInfo44, 44);
                            }
                            break;
                        case 1604:
                            if (settingsInfo60 != null) {
                                setPTZData(settingsInfo60, 60);
                            }
                            break;
                        case 1605:
                            if (settingsInfo76 != null) {
                                setPTZData(settingsInfo76, 76);
                            }
                            break;
                        case 1606:
                            if (settingsInfo92 != null) {
                                setPTZData(settingsInfo92, 92);
                            }
                            break;
                        case 1607:
                            if (settingsInfo108 != null) {
                                setPTZData(settingsInfo108, 108);
                            }
                            break;
                        case 1608:
                            if (settingsInfo124 != null) {
                                setPTZData(settingsInfo124, 124);
                            }
                            break;
                    }
                    break;

                // 16-way only: 1601 → 13, 1605 → 4 × 16 + 13 = 77.
                case 13:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 1601:
                            if (settingsInfo13 != null) {
                                setPTZData(settingsInfo13, 13);
                            }
                            break;

                        case 1602:
                            if (settingsInfo29 != null) {
                                setPTZData(settingsInfo29, 29);
                            }
                            break;
                        case 1603:
                            if (settingsInfo45 != null) {
                                setPTZData(settingsInfo45, 45);
                            }
                            break;
                        case 1604:
                            if (settingsInfo61 != null) {
                                setPTZData(settingsInfo61, 61);
                            }
                            break;
                        case 1605:
                            if (settingsInfo77 != null) {
                                setPTZData(settingsInfo77, 77);
                            }
                            break;
                        case 1606:
                            if (settingsInfo93 != null) {
                                setPTZData(settingsInfo93, 93);
                            }
                            break;
                        case 1607:
                            if (settingsInfo109 != null) {
                                setPTZData(settingsInfo109, 109);
                            }
                            break;
                        case 1608:
                            if (settingsInfo125 != null) {
                                setPTZData(settingsInfo125, 125);
                            }
                            break;
                    }
                    break;

                // 16-way only: 1601 → 14, 1608 → 126.
                case 14:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 1601:
                            if (settingsInfo14 != null) {
                                setPTZData(settingsInfo14, 14);
                            }
                            break;

                        case 1602:
                            if (settingsInfo30 != null) {
                                setPTZData(settingsInfo30, 30);
                            }
                            break;
                        case 1603:
                            if (settingsInfo46 != null) {
                                setPTZData(settingsInfo46, 46);
                            }
                            break;
                        case 1604:
                            if (settingsInfo62 != null) {
                                setPTZData(settingsInfo62, 62);
                            }
                            break;
                        case 1605:
                            if (settingsInfo78 != null) {
                                setPTZData(settingsInfo78, 78);
                            }
                            break;
                        case 1606:
                            if (settingsInfo94 != null) {
                                setPTZData(settingsInfo94, 94);
                            }
                            break;
                        case 1607:
                            if (settingsInfo110 != null) {
                                setPTZData(settingsInfo110, 110);
                            }
                            break;
                        case 1608:
                            if (settingsInfo126 != null) {
                                setPTZData(settingsInfo126, 126);
                            }
                            break;
                    }
                    break;

                // 16-way only: 1601 → 15, 1608 → 127.
                case 15:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 1601:
                            if (settingsInfo15 != null) {
                                setPTZData(settingsInfo15, 15);
                            }
                            break;

                        case 1602:
                            if (settingsInfo31 != null) {
                                setPTZData(settingsInfo31, 31);
                            }
                            break;
                        case 1603:
                            if (settingsInfo47 != null) {
                                setPTZData(settingsInfo47, 47);
                            }
                            break;
                        case 1604:
                            if (settingsInfo63 != null) {
                                setPTZData(settingsInfo63, 63);
                            }
                            break;
                        case 1605:
                            if (settingsInfo79 != null) {
                                setPTZData(settingsInfo79, 79);
                            }
                            break;
                        case 1606:
                            if (settingsInfo95 != null) {
                                setPTZData(settingsInfo95, 95);
                            }
                            break;
                        case 1607:
                            if (settingsInfo111 != null) {
                                setPTZData(settingsInfo111, 111);
                            }
                            break;
                        case 1608:
                            if (settingsInfo127 != null) {
                                setPTZData(settingsInfo127, 127);
                            }
                            break;
                    }
                    break;

                // Position 16 is the last tile of a 16-way page. 1608 → 7 × 16 + 16 = 128, the
                // highest channel any split code reaches.
                case 16:
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 1601:
                            if (settingsInfo16 != null) {
                                setPTZData(settingsInfo16, 16);
                            }
                            break;

                        case 1602:
                            if (settingsInfo32 != null) {
                                setPTZData(settingsInfo32, 32);
                            }
                            break;
                        case 1603:
                            if (settingsInfo48 != null) {
                                setPTZData(settingsInfo48, 48);
                            }
                            break;
                        case 1604:
                            if (settingsInfo64 != null) {
                                setPTZData(settingsInfo64, 64);
                            }
                            break;
                        case 1605:
                            if (settingsInfo80 != null) {
                                setPTZData(settingsInfo80, 80);
                            }
                            break;
                        case 1606:
                            if (settingsInfo96 != null) {
                                setPTZData(settingsInfo96, 96);
                            }
                            break;
                        case 1607:
                            if (settingsInfo112 != null) {
                                setPTZData(settingsInfo112, 112);
                            }
                            break;
                        // 1608 at position 16 is the one 16-way combination that selects channel
                        // 128.
                        case 1608:
                            if (settingsInfo128 != null) {
                                setPTZData(settingsInfo128, 128);
                            }
                            break;
                    }
                    break;
                // Position 0, negative positions and positions above 16 end here with no
                // setPTZData call.
                default:
                    break;
            }
        } else {
            // Any value not above 128 takes this branch, including 0 and negatives, because only
            // "> 128" is tested. The unnumbered settingsInfo is used instead of a numbered field,
            // and the parsed value itself is passed as the channel number.
            if (settingsInfo != null) {
                // The channel number passed here is the parsed code itself, so "7" applies
                // settingsInfo as channel 7.
                setPTZData(settingsInfo, Integer.valueOf(m_strChannelType));
            }
        }
    }
}
