package com.jalviria.vacronviewer;

import android.app.Activity;

/**
 * Live-view screen that keeps per-channel settings in the numbered fields below and requests GPS
 * data for whichever channel a view position currently shows.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
	/**
	 * settingsInfoN belongs to channel N (1 to 128); playGPS always passes the field together with
	 * its own number N. The fields are declared in text-sorted order, not numeric order. Any field
	 * may be null, and a null field means no GPS request is made for that channel.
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
	SettingsInfo settingsInfo89;

	// Requests GPS data for the channel shown at the given view position,
	// depending on the channel layout type (4xx, 9xx or 16xx).
	private void playGPS(int position) {

		// Values above 128 name a multi-view page. The hundreds part gives the grid size (4xx, 9xx
		// or 16xx) and the last two digits give the page number, so 1603 is the third 16-view
		// page. Values of 128 or below skip the tables and are used directly as the channel
		// number. A string that is null or not a decimal integer makes Integer.valueOf throw
		// NumberFormatException before anything is requested.
		if (Integer.valueOf(this.m_strChannelType).intValue() > 128) {
			// Positions are numbered across a grid four cells wide, 1 to 16 row by row, whatever
			// the layout. A 16-view page uses every cell. A 9-view page uses cells 1-3, 5-7 and
			// 9-11. A 4-view page uses cells 1, 2, 5 and 6. Each case below turns (position, page)
			// into a channel as (page - 1) * viewsPerPage + slot, where slot is the position's
			// rank among the cells that layout uses.
			switch (position) {
			case 1:
				// The layout string is parsed again inside every position case. Any change to how
				// m_strChannelType is read has to be repeated in all sixteen inner switches.
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				// Slot 1 on the first page of any layout is channel 1, so all three layouts share
				// this label.
				case 401:
				case 901:
				case 1601:
					// When the looked-up channel has no settings object, the method returns
					// without trying another channel or falling back to settingsInfoGPS.
					if (this.settingsInfo1 != null) {
						playGetGPS(this.settingsInfo1, 1);
						return;
					}
					return;
				case 402:
					if (this.settingsInfo5 != null) {
						playGetGPS(this.settingsInfo5, 5);
						return;
					}
					return;
				case 403:
					if (this.settingsInfo9 != null) {
						playGetGPS(this.settingsInfo9, 9);
						return;
					}
					return;
				case 404:
					if (this.settingsInfo13 != null) {
						playGetGPS(this.settingsInfo13, 13);
						return;
					}
					return;
				// Two formulas land on the same channel here: (5 - 1) * 4 + 1 = 17 for the fifth
				// 4-view page, and (2 - 1) * 16 + 1 = 17 for the second 16-view page.
				case 405:
				case 1602:
					if (this.settingsInfo17 != null) {
						playGetGPS(this.settingsInfo17, 17);
						return;
					}
					return;
				case 406:
					if (this.settingsInfo21 != null) {
						playGetGPS(this.settingsInfo21, 21);
						return;
					}
					return;
				case 407:
					if (this.settingsInfo25 != null) {
						playGetGPS(this.settingsInfo25, 25);
						return;
					}
					return;
				case 408:
					if (this.settingsInfo29 != null) {
						playGetGPS(this.settingsInfo29, 29);
						return;
					}
					return;
				case 409:
				case 1603:
					if (this.settingsInfo33 != null) {
						playGetGPS(this.settingsInfo33, 33);
						return;
					}
					return;
				// (10 - 1) * 4 + 1 = 37 and (5 - 1) * 9 + 1 = 37, so the tenth 4-view page and the
				// fifth 9-view page share the first-cell channel.
				case 410:
				case 905:
					if (this.settingsInfo37 != null) {
						playGetGPS(this.settingsInfo37, 37);
						return;
					}
					return;
				case 411:
					if (this.settingsInfo41 != null) {
						playGetGPS(this.settingsInfo41, 41);
						return;
					}
					return;
				case 412:
					if (this.settingsInfo45 != null) {
						playGetGPS(this.settingsInfo45, 45);
						return;
					}
					return;
				case 413:
				case 1604:
					if (this.settingsInfo49 != null) {
						playGetGPS(this.settingsInfo49, 49);
						return;
					}
					return;
				case 414:
					if (this.settingsInfo53 != null) {
						playGetGPS(this.settingsInfo53, 53);
						return;
					}
					return;
				case 415:
					if (this.settingsInfo57 != null) {
						playGetGPS(this.settingsInfo57, 57);
						return;
					}
					return;
				case 416:
					if (this.settingsInfo61 != null) {
						playGetGPS(this.settingsInfo61, 61);
						return;
					}
					return;
				case 417:
				case 1605:
					if (this.settingsInfo65 != null) {
						playGetGPS(this.settingsInfo65, 65);
						return;
					}
					return;
				case 418:
					if (this.settingsInfo69 != null) {
						playGetGPS(this.settingsInfo69, 69);
						return;
					}
					return;
				case 419:
				case 909:
					if (this.settingsInfo73 != null) {
						playGetGPS(this.settingsInfo73, 73);
						return;
					}
					return;
				case 420:
					if (this.settingsInfo77 != null) {
						playGetGPS(this.settingsInfo77, 77);
						return;
					}
					return;
				case 421:
				case 1606:
					if (this.settingsInfo81 != null) {
						playGetGPS(this.settingsInfo81, 81);
						return;
					}
					return;
				case 422:
					if (this.settingsInfo85 != null) {
						playGetGPS(this.settingsInfo85, 85);
						return;
					}
					return;
				case 423:
					if (this.settingsInfo89 != null) {
						playGetGPS(this.settingsInfo89, 89);
						return;
					}
					return;
				case 424:
					if (this.settingsInfo93 != null) {
						playGetGPS(this.settingsInfo93, 93);
						return;
					}
					return;
				case 425:
				case 1607:
					if (this.settingsInfo97 != null) {
						playGetGPS(this.settingsInfo97, 97);
						return;
					}
					return;
				case 426:
					if (this.settingsInfo101 != null) {
						playGetGPS(this.settingsInfo101, 101);
						return;
					}
					return;
				case 427:
					if (this.settingsInfo105 != null) {
						playGetGPS(this.settingsInfo105, 105);
						return;
					}
					return;
				case 428:
				case 913:
					if (this.settingsInfo109 != null) {
						playGetGPS(this.settingsInfo109, 109);
						return;
					}
					return;
				case 429:
				case 1608:
					if (this.settingsInfo113 != null) {
						playGetGPS(this.settingsInfo113, 113);
						return;
					}
					return;
				case 430:
					if (this.settingsInfo117 != null) {
						playGetGPS(this.settingsInfo117, 117);
						return;
					}
					return;
				case 431:
					if (this.settingsInfo121 != null) {
						playGetGPS(this.settingsInfo121, 121);
						return;
					}
					return;
				case 432:
					if (this.settingsInfo125 != null) {
						playGetGPS(this.settingsInfo125, 125);
						return;
					}
					return;
				// 9-view pages in position 1 step by nine: 902 gives 10, 903 gives 19, and so on
				// up to 915, which gives 127.
				case 902:
					if (this.settingsInfo10 != null) {
						playGetGPS(this.settingsInfo10, 10);
						return;
					}
					return;
				case 903:
					if (this.settingsInfo19 != null) {
						playGetGPS(this.settingsInfo19, 19);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo28 != null) {
						playGetGPS(this.settingsInfo28, 28);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo46 != null) {
						playGetGPS(this.settingsInfo46, 46);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo55 != null) {
						playGetGPS(this.settingsInfo55, 55);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo64 != null) {
						playGetGPS(this.settingsInfo64, 64);
						return;
					}
					return;
				case 910:
					if (this.settingsInfo82 != null) {
						playGetGPS(this.settingsInfo82, 82);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo91 != null) {
						playGetGPS(this.settingsInfo91, 91);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo100 != null) {
						playGetGPS(this.settingsInfo100, 100);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo118 != null) {
						playGetGPS(this.settingsInfo118, 118);
						return;
					}
					return;
				// 915 is the last 9-view page. Its first cell is (15 - 1) * 9 + 1 = 127 and its
				// second is 128. The cells a full page would add (129 and up) have no field, so
				// 915 appears only under positions 1 and 2.
				case 915:
					if (this.settingsInfo127 != null) {
						playGetGPS(this.settingsInfo127, 127);
						return;
					}
					return;
				// A layout value with no entry for this cell requests nothing and returns
				// silently. This covers unknown layouts, such as 433, 916 or 1609.
				default:
					return;
				}
			// Position 2 is slot 2 in every layout, so each channel here is one more than the
			// position-1 channel for the same page.
			case 2:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 401:
				case 901:
				case 1601:
					if (this.settingsInfo2 != null) {
						playGetGPS(this.settingsInfo2, 2);
						return;
					}
					return;
				case 402:
					if (this.settingsInfo6 != null) {
						playGetGPS(this.settingsInfo6, 6);
						return;
					}
					return;
				case 403:
					if (this.settingsInfo10 != null) {
						playGetGPS(this.settingsInfo10, 10);
						return;
					}
					return;
				case 404:
					if (this.settingsInfo14 != null) {
						playGetGPS(this.settingsInfo14, 14);
						return;
					}
					return;
				case 405:
				case 1602:
					if (this.settingsInfo18 != null) {
						playGetGPS(this.settingsInfo18, 18);
						return;
					}
					return;
				case 406:
					if (this.settingsInfo22 != null) {
						playGetGPS(this.settingsInfo22, 22);
						return;
					}
					return;
				case 407:
					if (this.settingsInfo26 != null) {
						playGetGPS(this.settingsInfo26, 26);
						return;
					}
					return;
				case 408:
					if (this.settingsInfo30 != null) {
						playGetGPS(this.settingsInfo30, 30);
						return;
					}
					return;
				case 409:
				case 1603:
					if (this.settingsInfo34 != null) {
						playGetGPS(this.settingsInfo34, 34);
						return;
					}
					return;
				case 410:
				case 905:
					if (this.settingsInfo38 != null) {
						playGetGPS(this.settingsInfo38, 38);
						return;
					}
					return;
				case 411:
					if (this.settingsInfo42 != null) {
						playGetGPS(this.settingsInfo42, 42);
						return;
					}
					return;
				case 412:
					if (this.settingsInfo46 != null) {
						playGetGPS(this.settingsInfo46, 46);
						return;
					}
					return;
				case 413:
				case 1604:
					if (this.settingsInfo50 != null) {
						playGetGPS(this.settingsInfo50, 50);
						return;
					}
					return;
				case 414:
					if (this.settingsInfo54 != null) {
						playGetGPS(this.settingsInfo54, 54);
						return;
					}
					return;
				case 415:
					if (this.settingsInfo58 != null) {
						playGetGPS(this.settingsInfo58, 58);
						return;
					}
					return;
				case 416:
					if (this.settingsInfo62 != null) {
						playGetGPS(this.settingsInfo62, 62);
						return;
					}
					return;
				case 417:
				case 1605:
					if (this.settingsInfo66 != null) {
						playGetGPS(this.settingsInfo66, 66);
						return;
					}
					return;
				case 418:
					if (this.settingsInfo70 != null) {
						playGetGPS(this.settingsInfo70, 70);
						return;
					}
					return;
				case 419:
				case 909:
					if (this.settingsInfo74 != null) {
						playGetGPS(this.settingsInfo74, 74);
						return;
					}
					return;
				case 420:
					if (this.settingsInfo78 != null) {
						playGetGPS(this.settingsInfo78, 78);
						return;
					}
					return;
				case 421:
				case 1606:
					if (this.settingsInfo82 != null) {
						playGetGPS(this.settingsInfo82, 82);
						return;
					}
					return;
				case 422:
					if (this.settingsInfo86 != null) {
						playGetGPS(this.settingsInfo86, 86);
						return;
					}
					return;
				case 423:
					if (this.settingsInfo90 != null) {
						playGetGPS(this.settingsInfo90, 90);
						return;
					}
					return;
				case 424:
					if (this.settingsInfo94 != null) {
						playGetGPS(this.settingsInfo94, 94);
						return;
					}
					return;
				case 425:
				case 1607:
					if (this.settingsInfo98 != null) {
						playGetGPS(this.settingsInfo98, 98);
						return;
					}
					return;
				case 426:
					if (this.settingsInfo102 != null) {
						playGetGPS(this.settingsInfo102, 102);
						return;
					}
					return;
				case 427:
					if (this.settingsInfo106 != null) {
						playGetGPS(this.settingsInfo106, 106);
						return;
					}
					return;
				case 428:
				case 913:
					if (this.settingsInfo110 != null) {
						playGetGPS(this.settingsInfo110, 110);
						return;
					}
					return;
				case 429:
				case 1608:
					if (this.settingsInfo114 != null) {
						playGetGPS(this.settingsInfo114, 114);
						return;
					}
					return;
				case 430:
					if (this.settingsInfo118 != null) {
						playGetGPS(this.settingsInfo118, 118);
						return;
					}
					return;
				case 431:
					if (this.settingsInfo122 != null) {
						playGetGPS(this.settingsInfo122, 122);
						return;
					}
					return;
				case 432:
					if (this.settingsInfo126 != null) {
						playGetGPS(this.settingsInfo126, 126);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo11 != null) {
						playGetGPS(this.settingsInfo11, 11);
						return;
					}
					return;
				case 903:
					if (this.settingsInfo20 != null) {
						playGetGPS(this.settingsInfo20, 20);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo29 != null) {
						playGetGPS(this.settingsInfo29, 29);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo47 != null) {
						playGetGPS(this.settingsInfo47, 47);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo56 != null) {
						playGetGPS(this.settingsInfo56, 56);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo65 != null) {
						playGetGPS(this.settingsInfo65, 65);
						return;
					}
					return;
				case 910:
					if (this.settingsInfo83 != null) {
						playGetGPS(this.settingsInfo83, 83);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo92 != null) {
						playGetGPS(this.settingsInfo92, 92);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo101 != null) {
						playGetGPS(this.settingsInfo101, 101);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo119 != null) {
						playGetGPS(this.settingsInfo119, 119);
						return;
					}
					return;
				case 915:
					if (this.settingsInfo128 != null) {
						playGetGPS(this.settingsInfo128, 128);
						return;
					}
					return;
				default:
					return;
				}
			// Position 3 is outside the 4-view grid, which uses only the first two columns. Only
			// 9xx and 16xx pages have entries here.
			case 3:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 901:
				case 1601:
					if (this.settingsInfo3 != null) {
						playGetGPS(this.settingsInfo3, 3);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo12 != null) {
						playGetGPS(this.settingsInfo12, 12);
						return;
					}
					return;
				case 903:
					if (this.settingsInfo21 != null) {
						playGetGPS(this.settingsInfo21, 21);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo30 != null) {
						playGetGPS(this.settingsInfo30, 30);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo39 != null) {
						playGetGPS(this.settingsInfo39, 39);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo48 != null) {
						playGetGPS(this.settingsInfo48, 48);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo57 != null) {
						playGetGPS(this.settingsInfo57, 57);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo66 != null) {
						playGetGPS(this.settingsInfo66, 66);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo75 != null) {
						playGetGPS(this.settingsInfo75, 75);
						return;
					}
					return;
				case 910:
					if (this.settingsInfo84 != null) {
						playGetGPS(this.settingsInfo84, 84);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo93 != null) {
						playGetGPS(this.settingsInfo93, 93);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo102 != null) {
						playGetGPS(this.settingsInfo102, 102);
						return;
					}
					return;
				// 913 in position 3 gives (13 - 1) * 9 + 3 = 111.
				case 913:
					if (this.settingsInfo111 != null) {
						playGetGPS(this.settingsInfo111, 111);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo120 != null) {
						playGetGPS(this.settingsInfo120, 120);
						return;
					}
					return;
				// For 16-view pages the slot equals the position, so 1602 in position 3 gives 16 +
				// 3 = 19.
				case 1602:
					if (this.settingsInfo19 != null) {
						playGetGPS(this.settingsInfo19, 19);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo35 != null) {
						playGetGPS(this.settingsInfo35, 35);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo51 != null) {
						playGetGPS(this.settingsInfo51, 51);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo67 != null) {
						playGetGPS(this.settingsInfo67, 67);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo83 != null) {
						playGetGPS(this.settingsInfo83, 83);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo99 != null) {
						playGetGPS(this.settingsInfo99, 99);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo115 != null) {
						playGetGPS(this.settingsInfo115, 115);
						return;
					}
					return;
				default:
					return;
				}
			// Column four is used only by 16-view pages, so positions 4, 8, 12 and 16 list 16xx
			// values only.
			case 4:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo4 != null) {
						playGetGPS(this.settingsInfo4, 4);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo20 != null) {
						playGetGPS(this.settingsInfo20, 20);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo36 != null) {
						playGetGPS(this.settingsInfo36, 36);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo52 != null) {
						playGetGPS(this.settingsInfo52, 52);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo68 != null) {
						playGetGPS(this.settingsInfo68, 68);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo84 != null) {
						playGetGPS(this.settingsInfo84, 84);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo100 != null) {
						playGetGPS(this.settingsInfo100, 100);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo116 != null) {
						playGetGPS(this.settingsInfo116, 116);
						return;
					}
					return;
				default:
					return;
				}
			// Position 5 starts the second row. It is slot 3 on a 4-view page, slot 4 on a 9-view
			// page and slot 5 on a 16-view page. For example, 401 gives 3, 901 gives 4 and 1601
			// gives 5.
			case 5:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 401:
					if (this.settingsInfo3 != null) {
						playGetGPS(this.settingsInfo3, 3);
						return;
					}
					return;
				case 402:
					if (this.settingsInfo7 != null) {
						playGetGPS(this.settingsInfo7, 7);
						return;
					}
					return;
				case 403:
					if (this.settingsInfo11 != null) {
						playGetGPS(this.settingsInfo11, 11);
						return;
					}
					return;
				case 404:
					if (this.settingsInfo15 != null) {
						playGetGPS(this.settingsInfo15, 15);
						return;
					}
					return;
				case 405:
					if (this.settingsInfo19 != null) {
						playGetGPS(this.settingsInfo19, 19);
						return;
					}
					return;
				case 406:
					if (this.settingsInfo23 != null) {
						playGetGPS(this.settingsInfo23, 23);
						return;
					}
					return;
				case 407:
					if (this.settingsInfo27 != null) {
						playGetGPS(this.settingsInfo27, 27);
						return;
					}
					return;
				// (8 - 1) * 4 + 3 = 31 and (4 - 1) * 9 + 4 = 31, so these two pages share the
				// channel.
				case 408:
				case 904:
					if (this.settingsInfo31 != null) {
						playGetGPS(this.settingsInfo31, 31);
						return;
					}
					return;
				case 409:
					if (this.settingsInfo35 != null) {
						playGetGPS(this.settingsInfo35, 35);
						return;
					}
					return;
				case 410:
					if (this.settingsInfo39 != null) {
						playGetGPS(this.settingsInfo39, 39);
						return;
					}
					return;
				case 411:
					if (this.settingsInfo43 != null) {
						playGetGPS(this.settingsInfo43, 43);
						return;
					}
					return;
				case 412:
					if (this.settingsInfo47 != null) {
						playGetGPS(this.settingsInfo47, 47);
						return;
					}
					return;
				case 413:
					if (this.settingsInfo51 != null) {
						playGetGPS(this.settingsInfo51, 51);
						return;
					}
					return;
				case 414:
					if (this.settingsInfo55 != null) {
						playGetGPS(this.settingsInfo55, 55);
						return;
					}
					return;
				case 415:
					if (this.settingsInfo59 != null) {
						playGetGPS(this.settingsInfo59, 59);
						return;
					}
					return;
				case 416:
					if (this.settingsInfo63 != null) {
						playGetGPS(this.settingsInfo63, 63);
						return;
					}
					return;
				case 417:
				case 908:
					if (this.settingsInfo67 != null) {
						playGetGPS(this.settingsInfo67, 67);
						return;
					}
					return;
				case 418:
					if (this.settingsInfo71 != null) {
						playGetGPS(this.settingsInfo71, 71);
						return;
					}
					return;
				case 419:
					if (this.settingsInfo75 != null) {
						playGetGPS(this.settingsInfo75, 75);
						return;
					}
					return;
				case 420:
					if (this.settingsInfo79 != null) {
						playGetGPS(this.settingsInfo79, 79);
						return;
					}
					return;
				case 421:
					if (this.settingsInfo83 != null) {
						playGetGPS(this.settingsInfo83, 83);
						return;
					}
					return;
				case 422:
					if (this.settingsInfo87 != null) {
						playGetGPS(this.settingsInfo87, 87);
						return;
					}
					return;
				case 423:
					if (this.settingsInfo91 != null) {
						playGetGPS(this.settingsInfo91, 91);
						return;
					}
					return;
				case 424:
					if (this.settingsInfo95 != null) {
						playGetGPS(this.settingsInfo95, 95);
						return;
					}
					return;
				case 425:
					if (this.settingsInfo99 != null) {
						playGetGPS(this.settingsInfo99, 99);
						return;
					}
					return;
				case 426:
				case 912:
					if (this.settingsInfo103 != null) {
						playGetGPS(this.settingsInfo103, 103);
						return;
					}
					return;
				case 427:
					if (this.settingsInfo107 != null) {
						playGetGPS(this.settingsInfo107, 107);
						return;
					}
					return;
				case 428:
					if (this.settingsInfo111 != null) {
						playGetGPS(this.settingsInfo111, 111);
						return;
					}
					return;
				case 429:
					if (this.settingsInfo115 != null) {
						playGetGPS(this.settingsInfo115, 115);
						return;
					}
					return;
				case 430:
					if (this.settingsInfo119 != null) {
						playGetGPS(this.settingsInfo119, 119);
						return;
					}
					return;
				case 431:
					if (this.settingsInfo123 != null) {
						playGetGPS(this.settingsInfo123, 123);
						return;
					}
					return;
				case 432:
					if (this.settingsInfo127 != null) {
						playGetGPS(this.settingsInfo127, 127);
						return;
					}
					return;
				// 9-view values are listed after the 4-view ones in this switch. Case order does
				// not affect the lookup, since every label is distinct.
				case 901:
					if (this.settingsInfo4 != null) {
						playGetGPS(this.settingsInfo4, 4);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo13 != null) {
						playGetGPS(this.settingsInfo13, 13);
						return;
					}
					return;
				case 903:
					if (this.settingsInfo22 != null) {
						playGetGPS(this.settingsInfo22, 22);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo40 != null) {
						playGetGPS(this.settingsInfo40, 40);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo49 != null) {
						playGetGPS(this.settingsInfo49, 49);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo58 != null) {
						playGetGPS(this.settingsInfo58, 58);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo76 != null) {
						playGetGPS(this.settingsInfo76, 76);
						return;
					}
					return;
				// (10 - 1) * 9 + 4 = 85 and (6 - 1) * 16 + 5 = 85.
				case 910:
				case 1606:
					if (this.settingsInfo85 != null) {
						playGetGPS(this.settingsInfo85, 85);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo94 != null) {
						playGetGPS(this.settingsInfo94, 94);
						return;
					}
					return;
				case 913:
					if (this.settingsInfo112 != null) {
						playGetGPS(this.settingsInfo112, 112);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo121 != null) {
						playGetGPS(this.settingsInfo121, 121);
						return;
					}
					return;
				case 1601:
					if (this.settingsInfo5 != null) {
						playGetGPS(this.settingsInfo5, 5);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo21 != null) {
						playGetGPS(this.settingsInfo21, 21);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo37 != null) {
						playGetGPS(this.settingsInfo37, 37);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo53 != null) {
						playGetGPS(this.settingsInfo53, 53);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo69 != null) {
						playGetGPS(this.settingsInfo69, 69);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo101 != null) {
						playGetGPS(this.settingsInfo101, 101);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo117 != null) {
						playGetGPS(this.settingsInfo117, 117);
						return;
					}
					return;
				default:
					return;
				}
			// Position 6 is the last cell a 4-view page uses: slot 4, so 432 reaches 31 * 4 + 4 =
			// 128.
			case 6:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 401:
					if (this.settingsInfo4 != null) {
						playGetGPS(this.settingsInfo4, 4);
						return;
					}
					return;
				case 402:
					if (this.settingsInfo8 != null) {
						playGetGPS(this.settingsInfo8, 8);
						return;
					}
					return;
				case 403:
					if (this.settingsInfo12 != null) {
						playGetGPS(this.settingsInfo12, 12);
						return;
					}
					return;
				case 404:
					if (this.settingsInfo16 != null) {
						playGetGPS(this.settingsInfo16, 16);
						return;
					}
					return;
				case 405:
					if (this.settingsInfo20 != null) {
						playGetGPS(this.settingsInfo20, 20);
						return;
					}
					return;
				case 406:
					if (this.settingsInfo24 != null) {
						playGetGPS(this.settingsInfo24, 24);
						return;
					}
					return;
				case 407:
					if (this.settingsInfo28 != null) {
						playGetGPS(this.settingsInfo28, 28);
						return;
					}
					return;
				case 408:
				case 904:
					if (this.settingsInfo32 != null) {
						playGetGPS(this.settingsInfo32, 32);
						return;
					}
					return;
				case 409:
					if (this.settingsInfo36 != null) {
						playGetGPS(this.settingsInfo36, 36);
						return;
					}
					return;
				case 410:
					if (this.settingsInfo40 != null) {
						playGetGPS(this.settingsInfo40, 40);
						return;
					}
					return;
				case 411:
					if (this.settingsInfo44 != null) {
						playGetGPS(this.settingsInfo44, 44);
						return;
					}
					return;
				case 412:
					if (this.settingsInfo48 != null) {
						playGetGPS(this.settingsInfo48, 48);
						return;
					}
					return;
				case 413:
					if (this.settingsInfo52 != null) {
						playGetGPS(this.settingsInfo52, 52);
						return;
					}
					return;
				case 414:
					if (this.settingsInfo56 != null) {
						playGetGPS(this.settingsInfo56, 56);
						return;
					}
					return;
				case 415:
					if (this.settingsInfo60 != null) {
						playGetGPS(this.settingsInfo60, 60);
						return;
					}
					return;
				case 416:
					if (this.settingsInfo64 != null) {
						playGetGPS(this.settingsInfo64, 64);
						return;
					}
					return;
				case 417:
				case 908:
					if (this.settingsInfo68 != null) {
						playGetGPS(this.settingsInfo68, 68);
						return;
					}
					return;
				case 418:
					if (this.settingsInfo72 != null) {
						playGetGPS(this.settingsInfo72, 72);
						return;
					}
					return;
				case 419:
					if (this.settingsInfo76 != null) {
						playGetGPS(this.settingsInfo76, 76);
						return;
					}
					return;
				case 420:
					if (this.settingsInfo80 != null) {
						playGetGPS(this.settingsInfo80, 80);
						return;
					}
					return;
				case 421:
					if (this.settingsInfo84 != null) {
						playGetGPS(this.settingsInfo84, 84);
						return;
					}
					return;
				case 422:
					if (this.settingsInfo88 != null) {
						playGetGPS(this.settingsInfo88, 88);
						return;
					}
					return;
				case 423:
					if (this.settingsInfo92 != null) {
						playGetGPS(this.settingsInfo92, 92);
						return;
					}
					return;
				case 424:
					if (this.settingsInfo96 != null) {
						playGetGPS(this.settingsInfo96, 96);
						return;
					}
					return;
				case 425:
					if (this.settingsInfo100 != null) {
						playGetGPS(this.settingsInfo100, 100);
						return;
					}
					return;
				case 426:
				case 912:
					if (this.settingsInfo104 != null) {
						playGetGPS(this.settingsInfo104, 104);
						return;
					}
					return;
				case 427:
					if (this.settingsInfo108 != null) {
						playGetGPS(this.settingsInfo108, 108);
						return;
					}
					return;
				case 428:
					if (this.settingsInfo112 != null) {
						playGetGPS(this.settingsInfo112, 112);
						return;
					}
					return;
				case 429:
					if (this.settingsInfo116 != null) {
						playGetGPS(this.settingsInfo116, 116);
						return;
					}
					return;
				case 430:
					if (this.settingsInfo120 != null) {
						playGetGPS(this.settingsInfo120, 120);
						return;
					}
					return;
				case 431:
					if (this.settingsInfo124 != null) {
						playGetGPS(this.settingsInfo124, 124);
						return;
					}
					return;
				case 432:
					if (this.settingsInfo128 != null) {
						playGetGPS(this.settingsInfo128, 128);
						return;
					}
					return;
				case 901:
					if (this.settingsInfo5 != null) {
						playGetGPS(this.settingsInfo5, 5);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo14 != null) {
						playGetGPS(this.settingsInfo14, 14);
						return;
					}
					return;
				case 903:
					if (this.settingsInfo23 != null) {
						playGetGPS(this.settingsInfo23, 23);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo41 != null) {
						playGetGPS(this.settingsInfo41, 41);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo50 != null) {
						playGetGPS(this.settingsInfo50, 50);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo59 != null) {
						playGetGPS(this.settingsInfo59, 59);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo77 != null) {
						playGetGPS(this.settingsInfo77, 77);
						return;
					}
					return;
				case 910:
				case 1606:
					if (this.settingsInfo86 != null) {
						playGetGPS(this.settingsInfo86, 86);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo95 != null) {
						playGetGPS(this.settingsInfo95, 95);
						return;
					}
					return;
				case 913:
					if (this.settingsInfo113 != null) {
						playGetGPS(this.settingsInfo113, 113);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo122 != null) {
						playGetGPS(this.settingsInfo122, 122);
						return;
					}
					return;
				case 1601:
					if (this.settingsInfo6 != null) {
						playGetGPS(this.settingsInfo6, 6);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo22 != null) {
						playGetGPS(this.settingsInfo22, 22);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo38 != null) {
						playGetGPS(this.settingsInfo38, 38);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo54 != null) {
						playGetGPS(this.settingsInfo54, 54);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo70 != null) {
						playGetGPS(this.settingsInfo70, 70);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo102 != null) {
						playGetGPS(this.settingsInfo102, 102);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo118 != null) {
						playGetGPS(this.settingsInfo118, 118);
						return;
					}
					return;
				default:
					return;
				}
			// From position 7 on, no 4xx page has a cell, so only 9xx and 16xx values lead to a
			// request.
			case 7:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 7:
				case 1601:
					if (this.settingsInfo7 != null) {
						playGetGPS(this.settingsInfo7, 7);
						return;
					}
					return;
				case 901:
					if (this.settingsInfo6 != null) {
						playGetGPS(this.settingsInfo6, 6);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo15 != null) {
						playGetGPS(this.settingsInfo15, 15);
						return;
					}
					return;
				case 903:
					if (this.settingsInfo24 != null) {
						playGetGPS(this.settingsInfo24, 24);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo33 != null) {
						playGetGPS(this.settingsInfo33, 33);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo42 != null) {
						playGetGPS(this.settingsInfo42, 42);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo51 != null) {
						playGetGPS(this.settingsInfo51, 51);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo60 != null) {
						playGetGPS(this.settingsInfo60, 60);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo69 != null) {
						playGetGPS(this.settingsInfo69, 69);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo78 != null) {
						playGetGPS(this.settingsInfo78, 78);
						return;
					}
					return;
				case 910:
				case 1606:
					if (this.settingsInfo87 != null) {
						playGetGPS(this.settingsInfo87, 87);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo96 != null) {
						playGetGPS(this.settingsInfo96, 96);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo105 != null) {
						playGetGPS(this.settingsInfo105, 105);
						return;
					}
					return;
				case 913:
					if (this.settingsInfo114 != null) {
						playGetGPS(this.settingsInfo114, 114);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo123 != null) {
						playGetGPS(this.settingsInfo123, 123);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo23 != null) {
						playGetGPS(this.settingsInfo23, 23);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo39 != null) {
						playGetGPS(this.settingsInfo39, 39);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo55 != null) {
						playGetGPS(this.settingsInfo55, 55);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo71 != null) {
						playGetGPS(this.settingsInfo71, 71);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo103 != null) {
						playGetGPS(this.settingsInfo103, 103);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo119 != null) {
						playGetGPS(this.settingsInfo119, 119);
						return;
					}
					return;
				default:
					return;
				}
			// Position 8 is in column four, which only 16-view pages use.
			case 8:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo8 != null) {
						playGetGPS(this.settingsInfo8, 8);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo24 != null) {
						playGetGPS(this.settingsInfo24, 24);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo40 != null) {
						playGetGPS(this.settingsInfo40, 40);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo56 != null) {
						playGetGPS(this.settingsInfo56, 56);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo72 != null) {
						playGetGPS(this.settingsInfo72, 72);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo88 != null) {
						playGetGPS(this.settingsInfo88, 88);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo104 != null) {
						playGetGPS(this.settingsInfo104, 104);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo120 != null) {
						playGetGPS(this.settingsInfo120, 120);
						return;
					}
					return;
				default:
					return;
				}
			// Position 9 starts the third row and is slot 7 on a 9-view page. For example, 902
			// gives 9 + 7 = 16.
			case 9:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 9:
				case 1601:
					if (this.settingsInfo9 != null) {
						playGetGPS(this.settingsInfo9, 9);
						return;
					}
					return;
				case 901:
					if (this.settingsInfo7 != null) {
						playGetGPS(this.settingsInfo7, 7);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo16 != null) {
						playGetGPS(this.settingsInfo16, 16);
						return;
					}
					return;
				case 903:
				// (3 - 1) * 9 + 7 = 25 and (2 - 1) * 16 + 9 = 25.
				case 1602:
					if (this.settingsInfo25 != null) {
						playGetGPS(this.settingsInfo25, 25);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo34 != null) {
						playGetGPS(this.settingsInfo34, 34);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo43 != null) {
						playGetGPS(this.settingsInfo43, 43);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo52 != null) {
						playGetGPS(this.settingsInfo52, 52);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo61 != null) {
						playGetGPS(this.settingsInfo61, 61);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo70 != null) {
						playGetGPS(this.settingsInfo70, 70);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo79 != null) {
						playGetGPS(this.settingsInfo79, 79);
						return;
					}
					return;
				case 910:
					if (this.settingsInfo88 != null) {
						playGetGPS(this.settingsInfo88, 88);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo97 != null) {
						playGetGPS(this.settingsInfo97, 97);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo106 != null) {
						playGetGPS(this.settingsInfo106, 106);
						return;
					}
					return;
				case 913:
					if (this.settingsInfo115 != null) {
						playGetGPS(this.settingsInfo115, 115);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo124 != null) {
						playGetGPS(this.settingsInfo124, 124);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo41 != null) {
						playGetGPS(this.settingsInfo41, 41);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo57 != null) {
						playGetGPS(this.settingsInfo57, 57);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo73 != null) {
						playGetGPS(this.settingsInfo73, 73);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo89 != null) {
						playGetGPS(this.settingsInfo89, 89);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo105 != null) {
						playGetGPS(this.settingsInfo105, 105);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo121 != null) {
						playGetGPS(this.settingsInfo121, 121);
						return;
					}
					return;
				default:
					return;
				}
			// Slot 8 on 9-view pages, so 914 gives 13 * 9 + 8 = 125.
			case 10:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 10:
				case 1601:
					if (this.settingsInfo10 != null) {
						playGetGPS(this.settingsInfo10, 10);
						return;
					}
					return;
				case 901:
					if (this.settingsInfo8 != null) {
						playGetGPS(this.settingsInfo8, 8);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo17 != null) {
						playGetGPS(this.settingsInfo17, 17);
						return;
					}
					return;
				case 903:
				case 1602:
					if (this.settingsInfo26 != null) {
						playGetGPS(this.settingsInfo26, 26);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo35 != null) {
						playGetGPS(this.settingsInfo35, 35);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo44 != null) {
						playGetGPS(this.settingsInfo44, 44);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo53 != null) {
						playGetGPS(this.settingsInfo53, 53);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo62 != null) {
						playGetGPS(this.settingsInfo62, 62);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo71 != null) {
						playGetGPS(this.settingsInfo71, 71);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo80 != null) {
						playGetGPS(this.settingsInfo80, 80);
						return;
					}
					return;
				case 910:
					if (this.settingsInfo89 != null) {
						playGetGPS(this.settingsInfo89, 89);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo98 != null) {
						playGetGPS(this.settingsInfo98, 98);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo107 != null) {
						playGetGPS(this.settingsInfo107, 107);
						return;
					}
					return;
				case 913:
					if (this.settingsInfo116 != null) {
						playGetGPS(this.settingsInfo116, 116);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo125 != null) {
						playGetGPS(this.settingsInfo125, 125);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo42 != null) {
						playGetGPS(this.settingsInfo42, 42);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo58 != null) {
						playGetGPS(this.settingsInfo58, 58);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo74 != null) {
						playGetGPS(this.settingsInfo74, 74);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo90 != null) {
						playGetGPS(this.settingsInfo90, 90);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo106 != null) {
						playGetGPS(this.settingsInfo106, 106);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo122 != null) {
						playGetGPS(this.settingsInfo122, 122);
						return;
					}
					return;
				default:
					return;
				}
			// Position 11 is the last 9-view cell (slot 9), so 914 gives 13 * 9 + 9 = 126.
			case 11:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 11:
				case 1601:
					if (this.settingsInfo11 != null) {
						playGetGPS(this.settingsInfo11, 11);
						return;
					}
					return;
				case 901:
					if (this.settingsInfo9 != null) {
						playGetGPS(this.settingsInfo9, 9);
						return;
					}
					return;
				case 902:
					if (this.settingsInfo18 != null) {
						playGetGPS(this.settingsInfo18, 18);
						return;
					}
					return;
				case 903:
				case 1602:
					if (this.settingsInfo27 != null) {
						playGetGPS(this.settingsInfo27, 27);
						return;
					}
					return;
				case 904:
					if (this.settingsInfo36 != null) {
						playGetGPS(this.settingsInfo36, 36);
						return;
					}
					return;
				case 905:
					if (this.settingsInfo45 != null) {
						playGetGPS(this.settingsInfo45, 45);
						return;
					}
					return;
				case 906:
					if (this.settingsInfo54 != null) {
						playGetGPS(this.settingsInfo54, 54);
						return;
					}
					return;
				case 907:
					if (this.settingsInfo63 != null) {
						playGetGPS(this.settingsInfo63, 63);
						return;
					}
					return;
				case 908:
					if (this.settingsInfo72 != null) {
						playGetGPS(this.settingsInfo72, 72);
						return;
					}
					return;
				case 909:
					if (this.settingsInfo81 != null) {
						playGetGPS(this.settingsInfo81, 81);
						return;
					}
					return;
				case 910:
					if (this.settingsInfo90 != null) {
						playGetGPS(this.settingsInfo90, 90);
						return;
					}
					return;
				case 911:
					if (this.settingsInfo99 != null) {
						playGetGPS(this.settingsInfo99, 99);
						return;
					}
					return;
				case 912:
					if (this.settingsInfo108 != null) {
						playGetGPS(this.settingsInfo108, 108);
						return;
					}
					return;
				case 913:
					if (this.settingsInfo117 != null) {
						playGetGPS(this.settingsInfo117, 117);
						return;
					}
					return;
				case 914:
					if (this.settingsInfo126 != null) {
						playGetGPS(this.settingsInfo126, 126);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo43 != null) {
						playGetGPS(this.settingsInfo43, 43);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo59 != null) {
						playGetGPS(this.settingsInfo59, 59);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo75 != null) {
						playGetGPS(this.settingsInfo75, 75);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo91 != null) {
						playGetGPS(this.settingsInfo91, 91);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo107 != null) {
						playGetGPS(this.settingsInfo107, 107);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo123 != null) {
						playGetGPS(this.settingsInfo123, 123);
						return;
					}
					return;
				default:
					return;
				}
			// Positions 12 to 16 belong only to the 16-view grid, where the channel is (page - 1)
			// * 16 + position.
			case 12:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo12 != null) {
						playGetGPS(this.settingsInfo12, 12);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo28 != null) {
						playGetGPS(this.settingsInfo28, 28);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo44 != null) {
						playGetGPS(this.settingsInfo44, 44);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo60 != null) {
						playGetGPS(this.settingsInfo60, 60);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo76 != null) {
						playGetGPS(this.settingsInfo76, 76);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo92 != null) {
						playGetGPS(this.settingsInfo92, 92);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo108 != null) {
						playGetGPS(this.settingsInfo108, 108);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo124 != null) {
						playGetGPS(this.settingsInfo124, 124);
						return;
					}
					return;
				default:
					return;
				}
			case 13:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo13 != null) {
						playGetGPS(this.settingsInfo13, 13);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo29 != null) {
						playGetGPS(this.settingsInfo29, 29);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo45 != null) {
						playGetGPS(this.settingsInfo45, 45);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo61 != null) {
						playGetGPS(this.settingsInfo61, 61);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo77 != null) {
						playGetGPS(this.settingsInfo77, 77);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo93 != null) {
						playGetGPS(this.settingsInfo93, 93);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo109 != null) {
						playGetGPS(this.settingsInfo109, 109);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo125 != null) {
						playGetGPS(this.settingsInfo125, 125);
						return;
					}
					return;
				default:
					return;
				}
			case 14:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo14 != null) {
						playGetGPS(this.settingsInfo14, 14);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo30 != null) {
						playGetGPS(this.settingsInfo30, 30);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo46 != null) {
						playGetGPS(this.settingsInfo46, 46);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo62 != null) {
						playGetGPS(this.settingsInfo62, 62);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo78 != null) {
						playGetGPS(this.settingsInfo78, 78);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo94 != null) {
						playGetGPS(this.settingsInfo94, 94);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo110 != null) {
						playGetGPS(this.settingsInfo110, 110);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo126 != null) {
						playGetGPS(this.settingsInfo126, 126);
						return;
					}
					return;
				default:
					return;
				}
			case 15:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo15 != null) {
						playGetGPS(this.settingsInfo15, 15);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo31 != null) {
						playGetGPS(this.settingsInfo31, 31);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo47 != null) {
						playGetGPS(this.settingsInfo47, 47);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo63 != null) {
						playGetGPS(this.settingsInfo63, 63);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo79 != null) {
						playGetGPS(this.settingsInfo79, 79);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo95 != null) {
						playGetGPS(this.settingsInfo95, 95);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo111 != null) {
						playGetGPS(this.settingsInfo111, 111);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo127 != null) {
						playGetGPS(this.settingsInfo127, 127);
						return;
					}
					return;
				default:
					return;
				}
			// 1608 in position 16 gives 7 * 16 + 16 = 128, the highest numbered field. No layout
			// reaches beyond it.
			case 16:
				switch (Integer.valueOf(this.m_strChannelType).intValue()) {
				case 1601:
					if (this.settingsInfo16 != null) {
						playGetGPS(this.settingsInfo16, 16);
						return;
					}
					return;
				case 1602:
					if (this.settingsInfo32 != null) {
						playGetGPS(this.settingsInfo32, 32);
						return;
					}
					return;
				case 1603:
					if (this.settingsInfo48 != null) {
						playGetGPS(this.settingsInfo48, 48);
						return;
					}
					return;
				case 1604:
					if (this.settingsInfo64 != null) {
						playGetGPS(this.settingsInfo64, 64);
						return;
					}
					return;
				case 1605:
					if (this.settingsInfo80 != null) {
						playGetGPS(this.settingsInfo80, 80);
						return;
					}
					return;
				case 1606:
					if (this.settingsInfo96 != null) {
						playGetGPS(this.settingsInfo96, 96);
						return;
					}
					return;
				case 1607:
					if (this.settingsInfo112 != null) {
						playGetGPS(this.settingsInfo112, 112);
						return;
					}
					return;
				case 1608:
					if (this.settingsInfo128 != null) {
						playGetGPS(this.settingsInfo128, 128);
						return;
					}
					return;
				default:
					return;
				}
			// Positions below 1 or above 16 request nothing.
			default:
				return;
			}
		} else if (this.settingsInfoGPS != null) {
			// The parsed value itself is passed as the channel number, unchecked. Zero, negative
			// numbers and anything up to 128 reach playGetGPS unchanged, paired with
			// settingsInfoGPS rather than a numbered field.
			playGetGPS(this.settingsInfoGPS, Integer.valueOf(this.m_strChannelType).intValue());
		}
	}
}
