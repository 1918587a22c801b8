package com.jalviria.vacronviewer;

import android.app.Activity;

/**
 * Activity that implements Orientation.IRequestedOrientation and keeps one SettingsInfo field per
 * numbered channel. playMapSelect resolves which of these fields sits in a given grid cell for the
 * current channel type.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation

{

	/**
	 * The number in each field name is the index the lookup below works in: every layout page maps
	 * its cells onto a consecutive run of these numbers. The same field therefore answers for
	 * different cells under different layouts. For example, settingsInfo10 is cell 1 of 902, cell
	 * 2 of 403 and cell 10 of 1601.
	 */
	SettingsInfo settingsInfo1, settingsInfo2, settingsInfo3, settingsInfo4, settingsInfo5, settingsInfo6, settingsInfo7, settingsInfo8;
	SettingsInfo settingsInfo10, settingsInfo11, settingsInfo12, settingsInfo13, settingsInfo14, settingsInfo15, settingsInfo16;
	SettingsInfo settingsInfo17, settingsInfo18, settingsInfo19, settingsInfo20, settingsInfo21, settingsInfo22, settingsInfo23, settingsInfo24;
	SettingsInfo settingsInfo25, settingsInfo26, settingsInfo27, settingsInfo28, settingsInfo29, settingsInfo30, settingsInfo31, settingsInfo32;
	SettingsInfo settingsInfo33, settingsInfo34, settingsInfo35, settingsInfo36, settingsInfo37, settingsInfo38, settingsInfo39, settingsInfo40;
	SettingsInfo settingsInfo41, settingsInfo42, settingsInfo43, settingsInfo44, settingsInfo45, settingsInfo46, settingsInfo47, settingsInfo48;
	SettingsInfo settingsInfo49, settingsInfo50, settingsInfo51, settingsInfo52, settingsInfo53, settingsInfo54, settingsInfo55, settingsInfo56;
	SettingsInfo settingsInfo57, settingsInfo58, settingsInfo59, settingsInfo60, settingsInfo61, settingsInfo62, settingsInfo63, settingsInfo64;
	SettingsInfo settingsInfo65, settingsInfo66, settingsInfo67, settingsInfo68, settingsInfo69, settingsInfo70, settingsInfo71, settingsInfo72;
	SettingsInfo settingsInfo73, settingsInfo74, settingsInfo75, settingsInfo76, settingsInfo77, settingsInfo78, settingsInfo79, settingsInfo80;
	SettingsInfo settingsInfo81, settingsInfo82, settingsInfo83, settingsInfo84, settingsInfo85, settingsInfo86, settingsInfo87, settingsInfo88;
	SettingsInfo settingsInfo89;
	SettingsInfo settingsInfo100, settingsInfo101, settingsInfo102, settingsInfo103, settingsInfo104;
	SettingsInfo settingsInfo105, settingsInfo106, settingsInfo107, settingsInfo108, settingsInfo109, settingsInfo110, settingsInfo111, settingsInfo112;
	SettingsInfo settingsInfo113, settingsInfo114, settingsInfo115, settingsInfo116, settingsInfo117, settingsInfo118, settingsInfo119, settingsInfo120;
	SettingsInfo settingsInfo121, settingsInfo122, settingsInfo123, settingsInfo124, settingsInfo125, settingsInfo126, settingsInfo127, settingsInfo128;
	/*--------------------------------------------------------------*/

	// Maps a screen position to the settings of the channel shown there, by channel type
	// (4xx: quad layout, 9xx: nine-split layout, 16xx: sixteen-split layout).
	private SettingsInfo playMapSelect(int nMapNum)
	{
		// This stays null for an unmatched cell or channel type, and also when the matching field
		// is itself null. The null tests below leave it null in exactly the same way as a direct
		// assignment would, so callers cannot tell these cases apart.
		SettingsInfo settingsSelected = null;
		// Integer.valueOf throws NumberFormatException when m_strChannelType is null or not a
		// decimal integer, so it must be set before any lookup. Types of 128 or less return null
		// here. Any larger value reaches the switch, but only 401-432, 901-915 and 1601-1608 have
		// cases; every other value ends as null.
		if( Integer.valueOf(m_strChannelType) <= 128 )
			return null;
		// nMapNum numbers the cells of a four-column grid row by row, 1 to 16, so cell 5 starts
		// the second row. Quad layouts use only the top-left 2x2 block (cells 1, 2, 5, 6).
		// Nine-split layouts use the top-left 3x3 block (cells 1-3, 5-7, 9-11). Sixteen-split
		// layouts use all sixteen cells. A cell outside the current layout's block matches no
		// inner case and yields null.
		switch (nMapNum) {
		// Cell 1 is offset 1 in every layout, so it always gives the first field of the page. For
		// example, 402 gives field 5, 902 gives field 10 and 1602 gives field 17.
		case 1:
			switch( Integer.valueOf(m_strChannelType)) {
			// The last two digits of the channel type give the 1-based page, and each page covers
			// a consecutive run of fields. Quad page p covers fields 4(p-1)+1 to 4p, nine-split
			// page p covers 9(p-1)+1 to 9p, and sixteen-split page p covers 16(p-1)+1 to 16p. For
			// example, 403 starts at field 9, 904 at field 28 and 1603 at field 33.
			case 401:
			case 901:
			case 1601:
				settingsSelected = settingsInfo1;
				break;

			// The first page of each layout (401, 901, 1601) is assigned above without a null
			// test. From here on each case takes its field only when it is non-null, which gives
			// the same result.
			case 402:
				if( settingsInfo5 != null ) {
					settingsSelected = settingsInfo5;
				}
				break;
			case 403:
				if( settingsInfo9 != null ) {
					settingsSelected = settingsInfo9;
				}
				break;
			case 902:
				if( settingsInfo10 != null ) {
					settingsSelected = settingsInfo10;
				}
				break;
			case 404:
				if( settingsInfo13 != null ) {
					settingsSelected = settingsInfo13;
				}
				break;
			case 405:
			case 1602:
				if( settingsInfo17 != null ) {
					settingsSelected = settingsInfo17;
				}
				break;
			case 903:
				if( settingsInfo19 != null ) {
					settingsSelected = settingsInfo19;
				}
				break;
			case 406:
				if( settingsInfo21 != null ) {
					settingsSelected = settingsInfo21;
				}
				break;
			case 407:
				if( settingsInfo25 != null ) {
					settingsSelected = settingsInfo25;
				}
				break;
			case 904:
				if( settingsInfo28 != null ) {
					settingsSelected = settingsInfo28;
				}
				break;
			case 408:
				if( settingsInfo29 != null ) {
					settingsSelected = settingsInfo29;
				}
				break;
			case 409:
			case 1603:
				if( settingsInfo33 != null ) {
					settingsSelected = settingsInfo33;
				}
				break;
			case 410:
			case 905:
				if( settingsInfo37 != null ) {
					settingsSelected = settingsInfo37;
				}
				break;
			case 411:
				if( settingsInfo41 != null ) {
					settingsSelected = settingsInfo41;
				}
				break;
			case 412:
				if( settingsInfo45 != null ) {
					settingsSelected = settingsInfo45;
				}
				break;
			case 906:
				if( settingsInfo46 != null ) {
					settingsSelected = settingsInfo46;
				}
				break;
			case 413:
			case 1604:
				if( settingsInfo49 != null ) {
					settingsSelected = settingsInfo49;
				}
				break;
			case 414:
				if( settingsInfo53 != null ) {
					settingsSelected = settingsInfo53;
				}
				break;
			case 907:
				if( settingsInfo55 != null ) {
					settingsSelected = settingsInfo55;
				}
				break;
			case 415:
				if( settingsInfo57 != null ) {
					settingsSelected = settingsInfo57;
				}
				break;
			case 416:
				if( settingsInfo61 != null ) {
					settingsSelected = settingsInfo61;
				}
				break;
			case 908:
				if( settingsInfo64 != null ) {
					settingsSelected = settingsInfo64;
				}
				break;
			case 417:
			case 1605:
				if( settingsInfo65 != null ) {
					settingsSelected = settingsInfo65;
				}
				break;
			case 418:
				if( settingsInfo69 != null ) {
					settingsSelected = settingsInfo69;
				}
				break;
			case 419:
			case 909:
				if( settingsInfo73 != null ) {
					settingsSelected = settingsInfo73;
				}
				break;
			case 420:
				if( settingsInfo77 != null ) {
					settingsSelected = settingsInfo77;
				}
				break;
			case 421:
			case 1606:
				if( settingsInfo81 != null ) {
					settingsSelected = settingsInfo81;
				}
				break;
			case 910:
				if( settingsInfo82 != null ) {
					settingsSelected = settingsInfo82;
				}
				break;
			case 422:
				if( settingsInfo85 != null ) {
					settingsSelected = settingsInfo85;
				}
				break;
			case 423:
				if( settingsInfo89 != null ) {
					settingsSelected = settingsInfo89;
				}
				break;
			case 911:
				if( settingsInfo91 != null ) {
					settingsSelected = settingsInfo91;
				}
				break;
			case 424:
				if( settingsInfo93 != null ) {
					settingsSelected = settingsInfo93;
				}
				break;
			case 425:
			case 1607:
				if( settingsInfo97 != null ) {
					settingsSelected = settingsInfo97;
				}
				break;
			case 912:
				if( settingsInfo100 != null ) {
					settingsSelected = settingsInfo100;
				}
				break;
			case 426:
				if( settingsInfo101 != null ) {
					settingsSelected = settingsInfo101;
				}
				break;
			case 427:
				if( settingsInfo105 != null ) {
					settingsSelected = settingsInfo105;
				}
				break;
			case 428:
			case 913:
				if( settingsInfo109 != null ) {
					settingsSelected = settingsInfo109;
				}
				break;
			case 429:
			case 1608:
				if( settingsInfo113 != null ) {
					settingsSelected = settingsInfo113;
				}
				break;
			case 430:
				if( settingsInfo117 != null ) {
					settingsSelected = settingsInfo117;
				}
				break;
			case 914:
				if( settingsInfo118 != null ) {
					settingsSelected = settingsInfo118;
				}
				break;
			case 431:
				if( settingsInfo121 != null ) {
					settingsSelected = settingsInfo121;
				}
				break;
			case 432:
				if( settingsInfo125 != null ) {
					settingsSelected = settingsInfo125;
				}
				break;
			// Nine-split pages stop at 915, which starts at field 127, so only its cells 1 and 2
			// (fields 127 and 128) have entries and all its other cells return null. Quad pages
			// end at 432 (fields 125-128) and sixteen-split pages at 1608 (fields 113-128), so
			// every layout reaches field 128 and none goes past it.
			case 915:
				if( settingsInfo127 != null ) {
					settingsSelected = settingsInfo127;
				}
				break;
			}
			break;

		// Cell 2 is offset 2 in every layout: 402 gives field 6 (4 + 2), 902 gives field 11 (9 +
		// 2) and 1602 gives field 18 (16 + 2).
		case 2:
			switch( Integer.valueOf(m_strChannelType)) {
			case 401:
			case 901:
			case 1601:
				settingsSelected = settingsInfo2;
				break;
				
			case 402:
				if( settingsInfo6 != null ) {
					settingsSelected = settingsInfo6;
				}
				break;
			case 403:
				if( settingsInfo10 != null ) {
					settingsSelected = settingsInfo10;
				}
				break;
			case 902:
				if( settingsInfo11 != null ) {
					settingsSelected = settingsInfo11;
				}
				break;
			case 404:
				if( settingsInfo14 != null ) {
					settingsSelected = settingsInfo14;
				}
				break;
			case 405:
			case 1602:
				if( settingsInfo18 != null ) {
					settingsSelected = settingsInfo18;
				}
				break;
			case 903:
				if( settingsInfo20 != null ) {
					settingsSelected = settingsInfo20;
				}
				break;
			case 406:
				if( settingsInfo22 != null ) {
					settingsSelected = settingsInfo22;
				}
				break;
			case 407:
				if( settingsInfo26 != null ) {
					settingsSelected = settingsInfo26;
				}
				break;
			case 904:
				if( settingsInfo29 != null ) {
					settingsSelected = settingsInfo29;
				}
				break;
			case 408:
				if( settingsInfo30 != null ) {
					settingsSelected = settingsInfo30;
				}
				break;
			case 409:
			case 1603:
				if( settingsInfo34 != null ) {
					settingsSelected = settingsInfo34;
				}
				break;
			case 410:
			case 905:
				if( settingsInfo38 != null ) {
					settingsSelected = settingsInfo38;
				}
				break;
			case 411:
				if( settingsInfo42 != null ) {
					settingsSelected = settingsInfo42;
				}
				break;
			case 412:
				if( settingsInfo46 != null ) {
					settingsSelected = settingsInfo46;
				}
				break;
			case 906:
				if( settingsInfo47 != null ) {
					settingsSelected = settingsInfo47;
				}
				break;
			case 413:
			case 1604:
				if( settingsInfo50 != null ) {
					settingsSelected = settingsInfo50;
				}
				break;
			case 414:
				if( settingsInfo54 != null ) {
					settingsSelected = settingsInfo54;
				}
				break;
			case 907:
				if( settingsInfo56 != null ) {
					settingsSelected = settingsInfo56;
				}
				break;
			case 415:
				if( settingsInfo58 != null ) {
					settingsSelected = settingsInfo58;
				}
				break;
			case 416:
				if( settingsInfo62 != null ) {
					settingsSelected = settingsInfo62;
				}
				break;
			case 908:
				if( settingsInfo65 != null ) {
					settingsSelected = settingsInfo65;
				}
				break;
			case 417:
			case 1605:
				if( settingsInfo66 != null ) {
					settingsSelected = settingsInfo66;
				}
				break;
			case 418:
				if( settingsInfo70 != null ) {
					settingsSelected = settingsInfo70;
				}
				break;
			case 419:
			case 909:
				if( settingsInfo74 != null ) {
					settingsSelected = settingsInfo74;
				}
				break;
			case 420:
				if( settingsInfo78 != null ) {
					settingsSelected = settingsInfo78;
				}
				break;
			case 421:
			case 1606:
				if( settingsInfo82 != null ) {
					settingsSelected = settingsInfo82;
				}
				break;
			case 910:
				if( settingsInfo83 != null ) {
					settingsSelected = settingsInfo83;
				}
				break;
			case 422:
				if( settingsInfo86 != null ) {
					settingsSelected = settingsInfo86;
				}
				break;
			case 423:
				if( settingsInfo90 != null ) {
					settingsSelected = settingsInfo90;
				}
				break;
			case 911:
				if( settingsInfo92 != null ) {
					settingsSelected = settingsInfo92;
				}
				break;
			case 424:
				if( settingsInfo94 != null ) {
					settingsSelected = settingsInfo94;
				}
				break;
			case 425:
			case 1607:
				if( settingsInfo98 != null ) {
					settingsSelected = settingsInfo98;
				}
				break;
			case 912:
				if( settingsInfo101 != null ) {
					settingsSelected = settingsInfo101;
				}
				break;
			case 426:
				if( settingsInfo102 != null ) {
					settingsSelected = settingsInfo102;
				}
				break;
			case 427:
				if( settingsInfo106 != null ) {
					settingsSelected = settingsInfo106;
				}
				break;
			case 428:
			case 913:
				if( settingsInfo110 != null ) {
					settingsSelected = settingsInfo110;
				}
				break;
			case 429:
			case 1608:
				if( settingsInfo114 != null ) {
					settingsSelected = settingsInfo114;
				}
				break;
			case 430:
				if( settingsInfo118 != null ) {
					settingsSelected = settingsInfo118;
				}
				break;
			case 914:
				if( settingsInfo119 != null ) {
					settingsSelected = settingsInfo119;
				}
				break;
			case 431:
				if( settingsInfo122 != null ) {
					settingsSelected = settingsInfo122;
				}
				break;
			case 432:
				if( settingsInfo126 != null ) {
					settingsSelected = settingsInfo126;
				}
				break;
			case 915:
				if( settingsInfo128 != null ) {
					settingsSelected = settingsInfo128;
				}
				break;
			}
			break;

		// Cell 3 lies outside the quad block, so no 4xx type has an entry here. It is offset 3 for
		// both nine-split (902 gives 9 + 3 = 12) and sixteen-split (1602 gives 16 + 3 = 19). 915
		// has no entry because it would need field 129.
		case 3:
			switch( Integer.valueOf(m_strChannelType)) {
			case 901:
			case 1601:
				settingsSelected = settingsInfo3;
				break;

			case 902:
				if( settingsInfo12 != null ) {
					settingsSelected = settingsInfo12;
				}
				break;
			case 1602:
				if( settingsInfo19 != null ) {
					settingsSelected = settingsInfo19;
				}
				break;
			case 903:
				if( settingsInfo21 != null ) {
					settingsSelected = settingsInfo21;
				}
				break;
			case 904:
				if( settingsInfo30 != null ) {
					settingsSelected = settingsInfo30;
				}
				break;
			case 1603:
				if( settingsInfo35 != null ) {
					settingsSelected = settingsInfo35;
				}
				break;
			case 905:
				if( settingsInfo39 != null ) {
					settingsSelected = settingsInfo39;
				}
				break;
			case 906:
				if( settingsInfo48 != null ) {
					settingsSelected = settingsInfo48;
				}
				break;
			case 1604:
				if( settingsInfo51 != null ) {
					settingsSelected = settingsInfo51;
				}
				break;
			case 907:
				if( settingsInfo57 != null ) {
					settingsSelected = settingsInfo57;
				}
				break;
			case 908:
				if( settingsInfo66 != null ) {
					settingsSelected = settingsInfo66;
				}
				break;
			case 1605:
				if( settingsInfo67 != null ) {
					settingsSelected = settingsInfo67;
				}
				break;
			case 909:
				if( settingsInfo75 != null ) {
					settingsSelected = settingsInfo75;
				}
				break;
			case 1606:
				if( settingsInfo83 != null ) {
					settingsSelected = settingsInfo83;
				}
				break;
			case 910:
				if( settingsInfo84 != null ) {
					settingsSelected = settingsInfo84;
				}
				break;
			case 911:
				if( settingsInfo93 != null ) {
					settingsSelected = settingsInfo93;
				}
				break;
			case 1607:
				if( settingsInfo99 != null ) {
					settingsSelected = settingsInfo99;
				}
				break;
			case 912:
				if( settingsInfo102 != null ) {
					settingsSelected = settingsInfo102;
				}
				break;
			case 913:
				if( settingsInfo111 != null ) {
					settingsSelected = settingsInfo111;
				}
				break;
			case 1608:
				if( settingsInfo115 != null ) {
					settingsSelected = settingsInfo115;
				}
				break;
			case 914:
				if( settingsInfo120 != null ) {
					settingsSelected = settingsInfo120;
				}
				break;
			}
			break;

		// Cell 4 ends the first row, which only the sixteen-split layout uses. It is offset 4
		// there, so 1602 gives 16 + 4 = field 20.
		case 4:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo4;
				break;
			case 1602:
				if( settingsInfo20 != null ) {
					settingsSelected = settingsInfo20;
				}
				break;
			case 1603:
				if( settingsInfo36 != null ) {
					settingsSelected = settingsInfo36;
				}
				break;
			case 1604:
				if( settingsInfo52 != null ) {
					settingsSelected = settingsInfo52;
				}
				break;
			case 1605:
				if( settingsInfo68 != null ) {
					settingsSelected = settingsInfo68;
				}
				break;
			case 1606:
				if( settingsInfo84 != null ) {
					settingsSelected = settingsInfo84;
				}
				break;
			case 1607:
				if( settingsInfo100 != null ) {
					settingsSelected = settingsInfo100;
				}
				break;
			case 1608:
				if( settingsInfo116 != null ) {
					settingsSelected = settingsInfo116;
				}
				break;
			}
			break;

		// Cell 5 starts the second row. It is offset 3 on a quad page (402 gives 4 + 3 = field 7),
		// offset 4 on a nine-split page (902 gives 9 + 4 = 13) and offset 5 on a sixteen-split
		// page (1602 gives 16 + 5 = 21).
		case 5:
			switch( Integer.valueOf(m_strChannelType)) {
			case 401:
				settingsSelected = settingsInfo3;
				break;
			case 901:
				if( settingsInfo4 != null ) {
					settingsSelected = settingsInfo4;
				}
				break;
			case 1601:
				if( settingsInfo5 != null ) {
					settingsSelected = settingsInfo5;
				}
				break;
			case 402:
				if( settingsInfo7 != null ) {
					settingsSelected = settingsInfo7;
				}
				break;
			case 403:
				if( settingsInfo11 != null ) {
					settingsSelected = settingsInfo11;
				}
				break;
			case 902:
				if( settingsInfo13 != null ) {
					settingsSelected = settingsInfo13;
				}
				break;
			case 404:
				if( settingsInfo15 != null ) {
					settingsSelected = settingsInfo15;
				}
				break;
			case 405:
				if( settingsInfo19 != null ) {
					settingsSelected = settingsInfo19;
				}
				break;
			case 1602:
				if( settingsInfo21 != null ) {
					settingsSelected = settingsInfo21;
				}
				break;
			case 903:
				if( settingsInfo22 != null ) {
					settingsSelected = settingsInfo22;
				}
				break;
			case 406:
				if( settingsInfo23 != null ) {
					settingsSelected = settingsInfo23;
				}
				break;
			case 407:
				if( settingsInfo27 != null ) {
					settingsSelected = settingsInfo27;
				}
				break;
			case 408:
			case 904:
				if( settingsInfo31 != null ) {
					settingsSelected = settingsInfo31;
				}
				break;
			case 409:
				if( settingsInfo35 != null ) {
					settingsSelected = settingsInfo35;
				}
				break;
			case 1603:
				if( settingsInfo37 != null ) {
					settingsSelected = settingsInfo37;
				}
				break;
			case 410:
				if( settingsInfo39 != null ) {
					settingsSelected = settingsInfo39;
				}
				break;
			case 905:
				if( settingsInfo40 != null ) {
					settingsSelected = settingsInfo40;
				}
				break;
			case 411:
				if( settingsInfo43 != null ) {
					settingsSelected = settingsInfo43;
				}
				break;
			case 412:
				if( settingsInfo47 != null ) {
					settingsSelected = settingsInfo47;
				}
				break;
			case 906:
				if( settingsInfo49 != null ) {
					settingsSelected = settingsInfo49;
				}
				break;
			case 413:
				if( settingsInfo51 != null ) {
					settingsSelected = settingsInfo51;
				}
				break;
			case 1604:
				if( settingsInfo53 != null ) {
					settingsSelected = settingsInfo53;
				}
				break;
			case 414:
				if( settingsInfo55 != null ) {
					settingsSelected = settingsInfo55;
				}
				break;
			case 907:
				if( settingsInfo58 != null ) {
					settingsSelected = settingsInfo58;
				}
				break;
			case 415:
				if( settingsInfo59 != null ) {
					settingsSelected = settingsInfo59;
				}
				break;
			case 416:
				if( settingsInfo63 != null ) {
					settingsSelected = settingsInfo63;
				}
				break;
			case 417:
			case 908:
				if( settingsInfo67 != null ) {
					settingsSelected = settingsInfo67;
				}
				break;
			case 1605:
				if( settingsInfo69 != null ) {
					settingsSelected = settingsInfo69;
				}
				break;
			case 418:
				if( settingsInfo71 != null ) {
					settingsSelected = settingsInfo71;
				}
				break;
			case 419:
				if( settingsInfo75 != null ) {
					settingsSelected = settingsInfo75;
				}
				break;
			case 909:
				if( settingsInfo76 != null ) {
					settingsSelected = settingsInfo76;
				}
				break;
			case 420:
				if( settingsInfo79 != null ) {
					settingsSelected = settingsInfo79;
				}
				break;
			case 421:
				if( settingsInfo83 != null ) {
					settingsSelected = settingsInfo83;
				}
				break;
			case 910:
			case 1606:
				if( settingsInfo85 != null ) {
					settingsSelected = settingsInfo85;
				}
				break;
			case 422:
				if( settingsInfo87 != null ) {
					settingsSelected = settingsInfo87;
				}
				break;
			case 423:
				if( settingsInfo91 != null ) {
					settingsSelected = settingsInfo91;
				}
				break;
			case 911:
				if( settingsInfo94 != null ) {
					settingsSelected = settingsInfo94;
				}
				break;
			case 424:
				if( settingsInfo95 != null ) {
					settingsSelected = settingsInfo95;
				}
				break;
			case 425:
				if( settingsInfo99 != null ) {
					settingsSelected = settingsInfo99;
				}
				break;
			case 1607:
				if( settingsInfo101 != null ) {
					settingsSelected = settingsInfo101;
				}
				break;
			case 426:
			case 912:
				if( settingsInfo103 != null ) {
					settingsSelected = settingsInfo103;
				}
				break;
			case 427:
				if( settingsInfo107 != null ) {
					settingsSelected = settingsInfo107;
				}
				break;
			case 428:
				if( settingsInfo111 != null ) {
					settingsSelected = settingsInfo111;
				}
				break;
			case 913:
				if( settingsInfo112 != null ) {
					settingsSelected = settingsInfo112;
				}
				break;
			case 429:
				if( settingsInfo115 != null ) {
					settingsSelected = settingsInfo115;
				}
				break;
			case 1608:
				if( settingsInfo117 != null ) {
					settingsSelected = settingsInfo117;
				}
				break;
			case 430:
				if( settingsInfo119 != null ) {
					settingsSelected = settingsInfo119;
				}
				break;
			case 914:
				if( settingsInfo121 != null ) {
					settingsSelected = settingsInfo121;
				}
				break;
			case 431:
				if( settingsInfo123 != null ) {
					settingsSelected = settingsInfo123;
				}
				break;
			case 432:
				if( settingsInfo127 != null ) {
					settingsSelected = settingsInfo127;
				}
				break;
			}
			break;

		// Cell 6 is offset 4 on a quad page (402 gives field 8), offset 5 on a nine-split page
		// (902 gives 14) and offset 6 on a sixteen-split page (1602 gives 22). On quad pages this
		// is the last cell of the block.
		case 6:
			switch( Integer.valueOf(m_strChannelType)) {
			case 401:
				settingsSelected = settingsInfo4;
				break;
			case 901:
				if( settingsInfo5 != null ) {
					settingsSelected = settingsInfo5;
				}
				break;
			case 1601:
				if( settingsInfo6 != null ) {
					settingsSelected = settingsInfo6;
				}
				break;
			case 402:
				if( settingsInfo8 != null ) {
					settingsSelected = settingsInfo8;
				}
				break;
			case 403:
				if( settingsInfo12 != null ) {
					settingsSelected = settingsInfo12;
				}
				break;
			case 902:
				if( settingsInfo14 != null ) {
					settingsSelected = settingsInfo14;
				}
				break;
			case 404:
				if( settingsInfo16 != null ) {
					settingsSelected = settingsInfo16;
				}
				break;
			case 405:
				if( settingsInfo20 != null ) {
					settingsSelected = settingsInfo20;
				}
				break;
			case 1602:
				if( settingsInfo22 != null ) {
					settingsSelected = settingsInfo22;
				}
				break;
			case 903:
				if( settingsInfo23 != null ) {
					settingsSelected = settingsInfo23;
				}
				break;
			case 406:
				if( settingsInfo24 != null ) {
					settingsSelected = settingsInfo24;
				}
				break;
			case 407:
				if( settingsInfo28 != null ) {
					settingsSelected = settingsInfo28;
				}
				break;
			case 408:
			case 904:
				if( settingsInfo32 != null ) {
					settingsSelected = settingsInfo32;
				}
				break;
			case 409:
				if( settingsInfo36 != null ) {
					settingsSelected = settingsInfo36;
				}
				break;
			case 1603:
				if( settingsInfo38 != null ) {
					settingsSelected = settingsInfo38;
				}
				break;
			case 410:
				if( settingsInfo40 != null ) {
					settingsSelected = settingsInfo40;
				}
				break;
			case 905:
				if( settingsInfo41 != null ) {
					settingsSelected = settingsInfo41;
				}
				break;
			case 411:
				if( settingsInfo44 != null ) {
					settingsSelected = settingsInfo44;
				}
				break;
			case 412:
				if( settingsInfo48 != null ) {
					settingsSelected = settingsInfo48;
				}
				break;
			case 906:
				if( settingsInfo50 != null ) {
					settingsSelected = settingsInfo50;
				}
				break;
			case 413:
				if( settingsInfo52 != null ) {
					settingsSelected = settingsInfo52;
				}
				break;
			case 1604:
				if( settingsInfo54 != null ) {
					settingsSelected = settingsInfo54;
				}
				break;
			case 414:
				if( settingsInfo56 != null ) {
					settingsSelected = settingsInfo56;
				}
				break;
			case 907:
				if( settingsInfo59 != null ) {
					settingsSelected = settingsInfo59;
				}
				break;
			case 415:
				if( settingsInfo60 != null ) {
					settingsSelected = settingsInfo60;
				}
				break;
			case 416:
				if( settingsInfo64 != null ) {
					settingsSelected = settingsInfo64;
				}
				break;
			case 417:
			case 908:
				if( settingsInfo68 != null ) {
					settingsSelected = settingsInfo68;
				}
				break;
			case 1605:
				if( settingsInfo70 != null ) {
					settingsSelected = settingsInfo70;
				}
				break;
			case 418:
				if( settingsInfo72 != null ) {
					settingsSelected = settingsInfo72;
				}
				break;
			case 419:
				if( settingsInfo76 != null ) {
					settingsSelected = settingsInfo76;
				}
				break;
			case 909:
				if( settingsInfo77 != null ) {
					settingsSelected = settingsInfo77;
				}
				break;
			case 420:
				if( settingsInfo80 != null ) {
					settingsSelected = settingsInfo80;
				}
				break;
			case 421:
				if( settingsInfo84 != null ) {
					settingsSelected = settingsInfo84;
				}
				break;
			case 910:
			case 1606:
				if( settingsInfo86 != null ) {
					settingsSelected = settingsInfo86;
				}
				break;
			case 422:
				if( settingsInfo88 != null ) {
					settingsSelected = settingsInfo88;
				}
				break;
			case 423:
				if( settingsInfo92 != null ) {
					settingsSelected = settingsInfo92;
				}
				break;
			case 911:
				if( settingsInfo95 != null ) {
					settingsSelected = settingsInfo95;
				}
				break;
			case 424:
				if( settingsInfo96 != null ) {
					settingsSelected = settingsInfo96;
				}
				break;
			case 425:
				if( settingsInfo100 != null ) {
					settingsSelected = settingsInfo100;
				}
				break;
			case 1607:
				if( settingsInfo102 != null ) {
					settingsSelected = settingsInfo102;
				}
				break;
			case 426:
			case 912:
				if( settingsInfo104 != null ) {
					settingsSelected = settingsInfo104;
				}
				break;
			case 427:
				if( settingsInfo108 != null ) {
					settingsSelected = settingsInfo108;
				}
				break;
			case 428:
				if( settingsInfo112 != null ) {
					settingsSelected = settingsInfo112;
				}
				break;
			case 913:
				if( settingsInfo113 != null ) {
					settingsSelected = settingsInfo113;
				}
				break;
			case 429:
				if( settingsInfo116 != null ) {
					settingsSelected = settingsInfo116;
				}
				break;
			case 1608:
				if( settingsInfo118 != null ) {
					settingsSelected = settingsInfo118;
				}
				break;
			case 430:
				if( settingsInfo120 != null ) {
					settingsSelected = settingsInfo120;
				}
				break;
			case 914:
				if( settingsInfo122 != null ) {
					settingsSelected = settingsInfo122;
				}
				break;
			case 431:
				if( settingsInfo124 != null ) {
					settingsSelected = settingsInfo124;
				}
				break;
			case 432:
				if( settingsInfo128 != null ) {
					settingsSelected = settingsInfo128;
				}
				break;
			}
			break;

		// Cell 7 is outside the quad block. It is offset 6 on a nine-split page (902 gives 15) and
		// offset 7 on a sixteen-split page (1602 gives 23).
		case 7:
			switch( Integer.valueOf(m_strChannelType)) {
			case 7:
			case 1601:
				settingsSelected = settingsInfo7;
				break;
				
			case 901:
				if( settingsInfo6 != null ) {
					settingsSelected = settingsInfo6;
				}
				break;
			case 902:
				if( settingsInfo15 != null ) {
					settingsSelected = settingsInfo15;
				}
				break;
			case 1602:
				if( settingsInfo23 != null ) {
					settingsSelected = settingsInfo23;
				}
				break;
			case 903:
				if( settingsInfo24 != null ) {
					settingsSelected = settingsInfo24;
				}
				break;
			case 904:
				if( settingsInfo33 != null ) {
					settingsSelected = settingsInfo33;
				}
				break;
			case 1603:
				if( settingsInfo39 != null ) {
					settingsSelected = settingsInfo39;
				}
				break;
			case 905:
				if( settingsInfo42 != null ) {
					settingsSelected = settingsInfo42;
				}
				break;
			case 906:
				if( settingsInfo51 != null ) {
					settingsSelected = settingsInfo51;
				}
				break;
			case 1604:
				if( settingsInfo55 != null ) {
					settingsSelected = settingsInfo55;
				}
				break;
			case 907:
				if( settingsInfo60 != null ) {
					settingsSelected = settingsInfo60;
				}
				break;
			case 908:
				if( settingsInfo69 != null ) {
					settingsSelected = settingsInfo69;
				}
				break;
			case 1605:
				if( settingsInfo71 != null ) {
					settingsSelected = settingsInfo71;
				}
				break;
			case 909:
				if( settingsInfo78 != null ) {
					settingsSelected = settingsInfo78;
				}
				break;
			case 910:
			case 1606:
				if( settingsInfo87 != null ) {
					settingsSelected = settingsInfo87;
				}
				break;
			case 911:
				if( settingsInfo96 != null ) {
					settingsSelected = settingsInfo96;
				}
				break;
			case 1607:
				if( settingsInfo103 != null ) {
					settingsSelected = settingsInfo103;
				}
				break;
			case 912:
				if( settingsInfo105 != null ) {
					settingsSelected = settingsInfo105;
				}
				break;
			case 913:
				if( settingsInfo114 != null ) {
					settingsSelected = settingsInfo114;
				}
				break;
			case 1608:
				if( settingsInfo119 != null ) {
					settingsSelected = settingsInfo119;
				}
				break;
			case 914:
				if( settingsInfo123 != null ) {
					settingsSelected = settingsInfo123;
				}
				break;
			}
			break;

		// Cell 8 ends the second row, which only sixteen-split pages use. It is offset 8, so 1602
		// gives field 24.
		case 8:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo8;
				break;
			case 1602:
				if( settingsInfo24 != null ) {
					settingsSelected = settingsInfo24;
				}
				break;
			case 1603:
				if( settingsInfo40 != null ) {
					settingsSelected = settingsInfo40;
				}
				break;
			case 1604:
				if( settingsInfo56 != null ) {
					settingsSelected = settingsInfo56;
				}
				break;
			case 1605:
				if( settingsInfo72 != null ) {
					settingsSelected = settingsInfo72;
				}
				break;
			case 1606:
				if( settingsInfo88 != null ) {
					settingsSelected = settingsInfo88;
				}
				break;
			case 1607:
				if( settingsInfo104 != null ) {
					settingsSelected = settingsInfo104;
				}
				break;
			case 1608:
				if( settingsInfo120 != null ) {
					settingsSelected = settingsInfo120;
				}
				break;
			}
			break;

		// Cell 9 starts the third row, which quad layouts do not use. It is offset 7 on a
		// nine-split page (902 gives 16) and offset 9 on a sixteen-split page (1602 gives 25).
		case 9:
			switch( Integer.valueOf(m_strChannelType)) {
			case 9:
			case 1601:
				settingsSelected = settingsInfo9;
				break;
				
			case 901:
				if( settingsInfo7 != null ) {
					settingsSelected = settingsInfo7;
				}
				break;
			case 902:
				if( settingsInfo16 != null ) {
					settingsSelected = settingsInfo16;
				}
				break;
			case 903:
			case 1602:
				if( settingsInfo25 != null ) {
					settingsSelected = settingsInfo25;
				}
				break;
			case 904:
				if( settingsInfo34 != null ) {
					settingsSelected = settingsInfo34;
				}
				break;
			case 1603:
				if( settingsInfo41 != null ) {
					settingsSelected = settingsInfo41;
				}
				break;
			case 905:
				if( settingsInfo43 != null ) {
					settingsSelected = settingsInfo43;
				}
				break;
			case 906:
				if( settingsInfo52 != null ) {
					settingsSelected = settingsInfo52;
				}
				break;
			case 1604:
				if( settingsInfo57 != null ) {
					settingsSelected = settingsInfo57;
				}
				break;
			case 907:
				if( settingsInfo61 != null ) {
					settingsSelected = settingsInfo61;
				}
				break;
			case 908:
				if( settingsInfo70 != null ) {
					settingsSelected = settingsInfo70;
				}
				break;
			case 1605:
				if( settingsInfo73 != null ) {
					settingsSelected = settingsInfo73;
				}
				break;
			case 909:
				if( settingsInfo79 != null ) {
					settingsSelected = settingsInfo79;
				}
				break;
			case 910:
				if( settingsInfo88 != null ) {
					settingsSelected = settingsInfo88;
				}
				break;
			case 1606:
				if( settingsInfo89 != null ) {
					settingsSelected = settingsInfo89;
				}
				break;
			case 911:
				if( settingsInfo97 != null ) {
					settingsSelected = settingsInfo97;
				}
				break;
			case 1607:
				if( settingsInfo105 != null ) {
					settingsSelected = settingsInfo105;
				}
				break;
			case 912:
				if( settingsInfo106 != null ) {
					settingsSelected = settingsInfo106;
				}
				break;
			case 913:
				if( settingsInfo115 != null ) {
					settingsSelected = settingsInfo115;
				}
				break;
			case 1608:
				if( settingsInfo121 != null ) {
					settingsSelected = settingsInfo121;
				}
				break;
			case 914:
				if( settingsInfo124 != null ) {
					settingsSelected = settingsInfo124;
				}
				break;
			}
			break;

		// Cell 10 is offset 8 on a nine-split page (902 gives 17) and offset 10 on a sixteen-split
		// page (1602 gives 26).
		case 10:
			switch( Integer.valueOf(m_strChannelType)) {
			case 10:
			case 1601:
				settingsSelected = settingsInfo10;
				break;
				
			case 901:
				if( settingsInfo8 != null ) {
					settingsSelected = settingsInfo8;
				}
				break;
			case 902:
				if( settingsInfo17 != null ) {
					settingsSelected = settingsInfo17;
				}
				break;
			case 903:
			case 1602:
				if( settingsInfo26 != null ) {
					settingsSelected = settingsInfo26;
				}
				break;
			case 904:
				if( settingsInfo35 != null ) {
					settingsSelected = settingsInfo35;
				}
				break;
			case 1603:
				if( settingsInfo42 != null ) {
					settingsSelected = settingsInfo42;
				}
				break;
			case 905:
				if( settingsInfo44 != null ) {
					settingsSelected = settingsInfo44;
				}
				break;
			case 906:
				if( settingsInfo53 != null ) {
					settingsSelected = settingsInfo53;
				}
				break;
			case 1604:
				if( settingsInfo58 != null ) {
					settingsSelected = settingsInfo58;
				}
				break;
			case 907:
				if( settingsInfo62 != null ) {
					settingsSelected = settingsInfo62;
				}
				break;
			case 908:
				if( settingsInfo71 != null ) {
					settingsSelected = settingsInfo71;
				}
				break;
			case 1605:
				if( settingsInfo74 != null ) {
					settingsSelected = settingsInfo74;
				}
				break;
			case 909:
				if( settingsInfo80 != null ) {
					settingsSelected = settingsInfo80;
				}
				break;
			case 910:
				if( settingsInfo89 != null ) {
					settingsSelected = settingsInfo89;
				}
				break;
			case 1606:
				if( settingsInfo90 != null ) {
					settingsSelected = settingsInfo90;
				}
				break;
			case 911:
				if( settingsInfo98 != null ) {
					settingsSelected = settingsInfo98;
				}
				break;
			case 1607:
				if( settingsInfo106 != null ) {
					settingsSelected = settingsInfo106;
				}
				break;
			case 912:
				if( settingsInfo107 != null ) {
					settingsSelected = settingsInfo107;
				}
				break;
			case 913:
				if( settingsInfo116 != null ) {
					settingsSelected = settingsInfo116;
				}
				break;
			case 1608:
				if( settingsInfo122 != null ) {
					settingsSelected = settingsInfo122;
				}
				break;
			case 914:
				if( settingsInfo125 != null ) {
					settingsSelected = settingsInfo125;
				}
				break;
			}
			break;

		// Cell 11 is the last cell of the nine-split block, at offset 9 (902 gives 18). It is
		// offset 11 on a sixteen-split page (1602 gives 27).
		case 11:
			switch( Integer.valueOf(m_strChannelType)) {
			case 11:
			case 1601:
				settingsSelected = settingsInfo11;
				break;
			case 901:
				if( settingsInfo9 != null ) {
					settingsSelected = settingsInfo9;
				}
				break;
			case 902:
				if( settingsInfo18 != null ) {
					settingsSelected = settingsInfo18;
				}
				break;
			case 903:
			case 1602:
				if( settingsInfo27 != null ) {
					settingsSelected = settingsInfo27;
				}
				break;
			case 904:
				if( settingsInfo36 != null ) {
					settingsSelected = settingsInfo36;
				}
				break;
			case 1603:
				if( settingsInfo43 != null ) {
					settingsSelected = settingsInfo43;
				}
				break;
			case 905:
				if( settingsInfo45 != null ) {
					settingsSelected = settingsInfo45;
				}
				break;
			case 906:
				if( settingsInfo54 != null ) {
					settingsSelected = settingsInfo54;
				}
				break;
			case 1604:
				if( settingsInfo59 != null ) {
					settingsSelected = settingsInfo59;
				}
				break;
			case 907:
				if( settingsInfo63 != null ) {
					settingsSelected = settingsInfo63;
				}
				break;
			case 908:
				if( settingsInfo72 != null ) {
					settingsSelected = settingsInfo72;
				}
				break;
			case 1605:
				if( settingsInfo75 != null ) {
					settingsSelected = settingsInfo75;
				}
				break;
			case 909:
				if( settingsInfo81 != null ) {
					settingsSelected = settingsInfo81;
				}
				break;
			case 910:
				if( settingsInfo90 != null ) {
					settingsSelected = settingsInfo90;
				}
				break;
			case 1606:
				if( settingsInfo91 != null ) {
					settingsSelected = settingsInfo91;
				}
				break;
			case 911:
				if( settingsInfo99 != null ) {
					settingsSelected = settingsInfo99;
				}
				break;
			case 1607:
				if( settingsInfo107 != null ) {
					settingsSelected = settingsInfo107;
				}
				break;
			case 912:
				if( settingsInfo108 != null ) {
					settingsSelected = settingsInfo108;
				}
				break;
			case 913:
				if( settingsInfo117 != null ) {
					settingsSelected = settingsInfo117;
				}
				break;
			case 1608:
				if( settingsInfo123 != null ) {
					settingsSelected = settingsInfo123;
				}
				break;
			case 914:
				if( settingsInfo126 != null ) {
					settingsSelected = settingsInfo126;
				}
				break;
			}
			break;
		// Cells 12 to 16 exist only on sixteen-split pages, where the offset equals the cell
		// number. For example, 1608 cell 16 gives 112 + 16 = field 128.
		case 12:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo12;
				break;
			case 1602:
				if( settingsInfo28 != null ) {
					settingsSelected = settingsInfo28;
				}
				break;
			case 1603:
				if( settingsInfo44 != null ) {
					settingsSelected = settingsInfo44;
				}
				break;
			case 1604:
				if( settingsInfo60 != null ) {
					settingsSelected = settingsInfo60;
				}
				break;
			case 1605:
				if( settingsInfo76 != null ) {
					settingsSelected = settingsInfo76;
				}
				break;
			case 1606:
				if( settingsInfo92 != null ) {
					settingsSelected = settingsInfo92;
				}
				break;
			case 1607:
				if( settingsInfo108 != null ) {
					settingsSelected = settingsInfo108;
				}
				break;
			case 1608:
				if( settingsInfo124 != null ) {
					settingsSelected = settingsInfo124;
				}
				break;
			}
			break;
		case 13:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo13;
				break;
			case 1602:
				if( settingsInfo29 != null ) {
					settingsSelected = settingsInfo29;
				}
				break;
			case 1603:
				if( settingsInfo45 != null ) {
					settingsSelected = settingsInfo45;
				}
				break;
			case 1604:
				if( settingsInfo61 != null ) {
					settingsSelected = settingsInfo61;
				}
				break;
			case 1605:
				if( settingsInfo77 != null ) {
					settingsSelected = settingsInfo77;
				}
				break;
			case 1606:
				if( settingsInfo93 != null ) {
					settingsSelected = settingsInfo93;
				}
				break;
			case 1607:
				if( settingsInfo109 != null ) {
					settingsSelected = settingsInfo109;
				}
				break;
			case 1608:
				if( settingsInfo125 != null ) {
					settingsSelected = settingsInfo125;
				}
				break;
			}
			break;
		case 14:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo14;
				break;
			case 1602:
				if( settingsInfo30 != null ) {
					settingsSelected = settingsInfo30;
				}
				break;
			case 1603:
				if( settingsInfo46 != null ) {
					settingsSelected = settingsInfo46;
				}
				break;
			case 1604:
				if( settingsInfo62 != null ) {
					settingsSelected = settingsInfo62;
				}
				break;
			case 1605:
				if( settingsInfo78 != null ) {
					settingsSelected = settingsInfo78;
				}
				break;
			case 1606:
				if( settingsInfo94 != null ) {
					settingsSelected = settingsInfo94;
				}
				break;
			case 1607:
				if( settingsInfo110 != null ) {
					settingsSelected = settingsInfo110;
				}
				break;
			case 1608:
				if( settingsInfo126 != null ) {
					settingsSelected = settingsInfo126;
				}
				break;
			}
			break;
		case 15:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo15;
				break;
			case 1602:
				if( settingsInfo31 != null ) {
					settingsSelected = settingsInfo31;
				}
				break;
			case 1603:
				if( settingsInfo47 != null ) {
					settingsSelected = settingsInfo47;
				}
				break;
			case 1604:
				if( settingsInfo63 != null ) {
					settingsSelected = settingsInfo63;
				}
				break;
			case 1605:
				if( settingsInfo79 != null ) {
					settingsSelected = settingsInfo79;
				}
				break;
			case 1606:
				if( settingsInfo95 != null ) {
					settingsSelected = settingsInfo95;
				}
				break;
			case 1607:
				if( settingsInfo111 != null ) {
					settingsSelected = settingsInfo111;
				}
				break;
			case 1608:
				if( settingsInfo127 != null ) {
					settingsSelected = settingsInfo127;
				}
				break;
			}
			break;

		case 16:
			switch( Integer.valueOf(m_strChannelType)) {
			case 1601:
				settingsSelected = settingsInfo16;
				break;
			case 1602:
				if( settingsInfo32 != null ) {
					settingsSelected = settingsInfo32;
				}
				break;
			case 1603:
				if( settingsInfo48 != null ) {
					settingsSelected = settingsInfo48;
				}
				break;
			case 1604:
				if( settingsInfo64 != null ) {
					settingsSelected = settingsInfo64;
				}
				break;
			case 1605:
				if( settingsInfo80 != null ) {
					settingsSelected = settingsInfo80;
				}
				break;
			case 1606:
				if( settingsInfo96 != null ) {
					settingsSelected = settingsInfo96;
				}
				break;
			case 1607:
				if( settingsInfo112 != null ) {
					settingsSelected = settingsInfo112;
				}
				break;
			case 1608:
				if( settingsInfo128 != null ) {
					settingsSelected = settingsInfo128;
				}
				break;
			}
			break;

		// A cell number of 0, a negative number or anything above 16 lands here and returns null.
		default:
			break;
		}
		// Callers must handle null. It comes back for an unsupported channel type, a cell outside
		// the layout's block, a cell past field 128 on page 915, or an unset field.
		return settingsSelected;
		
	}
	
}
