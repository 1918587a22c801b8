package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import java.util.List;

/**
 * Activity that holds the channel spinner. It fills the spinner with one entry per channel and
 * selects the entry that matches the current channel type, adjusted by the previous multi-view
 * type.
 */
public class VacronViewerLive extends Activity
implements Orientation.IRequestedOrientation {

	/**
	 * Its entries come from mChannelList, one per channel, numbered from 1.
	 */
	Spinner spinnerChannel;

	/**
	 * Numeric string. Values 1..128 name a single position. Codes such as 4xx, 9xx and 16xx, like
	 * the default 901, are outside that range, and the switch below reads them as previous
	 * multi-view types.
	 */
	String m_strChannelType = "901";
	/**
	 * Number of spinner entries to build. At zero or below, initSpinnerSelection1 builds nothing.
	 */
	int m_channelAmt = 128;
    
    /**
     * This depends on declaration order. Java runs field initializers top to bottom, so
     * m_strChannelType must already be set when this line runs. Moving this line above it would
     * pass null to Integer.valueOf and throw during construction.
     */
    int prevMultiChannelType = Integer.valueOf(m_strChannelType);
    boolean isOnCreate, isDisconnectedP2P;

    private final List<String> mChannelList;

    private ArrayAdapter<String> mAdapterChannel;

    /**
     * Rebuilds the channel entries and selects the one for m_strChannelType. Outside onCreate, the
     * selection is offset according to prevMultiChannelType.
     */
    void initSpinnerSelection1() {
        // The views and the list are only changed on the UI thread. If this is called from another
        // thread the body is posted, so the fields are read when it runs, not when the method is
        // called.
        runOnUiThread(new Runnable() {
            public void run() {
                // When the count is zero or negative, the list, the adapter and the selection are
                // left untouched. Only the flag at the end is still set.
                if (m_channelAmt > 0) {
                    mChannelList.clear();

                    // Labels are the window string, a space and the 1-based number, for example
                    // the window text followed by " 3" for the third entry.
                    for (Integer x = 1; x <= m_channelAmt; x++) {
                        mChannelList.add(getResources().getString(R.string.window) + " " + x.toString());
                    }

                    // The list is rebuilt before any position is chosen, so the index below refers
                    // to the new entries. Entry i holds channel i + 1.
                    updateAdapter(mAdapterChannel, mChannelList);

                    // This throws NumberFormatException if m_strChannelType is not a decimal
                    // integer.
                    int index = 0, MultiChannelType = Integer.valueOf(m_strChannelType);
                    // Types 1..128 map straight to the zero-based position (type 5 gives index 4).
                    // Anything else, including the multi-view codes such as 901, starts from
                    // position 0.
                    if (MultiChannelType >= 1 && MultiChannelType <= 128) {
                        index = MultiChannelType - 1;
                    }

                    // Shift the index by the offset of the previously shown multi-view layout
                    if (!isOnCreate) {
                        // Only the 4xx, 9xx and 16xx codes shift the index. Any other previous
                        // type falls to default and keeps index as the plain type minus one, or 0
                        // when the type is outside 1..128.
                        switch (prevMultiChannelType) {
                        // For 4xx the accepted types 1, 2, 5 and 6 fill a block of four that
                        // starts at 4*(prev-401). Type 1 maps to offset 0, 2 to 1, 5 to 2 and 6 to
                        // 3. For example, prev 402 with type 5 gives 4 + 2 = 6, and prev 401 with
                        // type 6 gives 5 - 2 = 3. Other types get no shift.
                        case 401:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index -= 2;
                            }
                            break;
                        case 402:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 2;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 4;
                            }
                            break;
                        case 403:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 6;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 8;
                            }
                            break;
                        case 404:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 10;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 12;
                            }
                            break;
                        case 405:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 14;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 16;
                            }
                            break;
                        case 406:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 18;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 20;
                            }
                            break;
                        case 407:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 22;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 24;
                            }
                            break;
                        case 408:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 26;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 28;
                            }
                            break;
                        case 409:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 30;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 32;
                            }
                            break;
                        case 410:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 34;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 36;
                            }
                            break;
                        case 411:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 38;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 40;
                            }
                            break;
                        case 412:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 42;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 44;
                            }
                            break;
                        case 413:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 46;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 48;
                            }
                            break;
                        case 414:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 50;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 52;
                            }
                            break;
                        case 415:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 54;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 56;
                            }
                            break;
                        case 416:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 58;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 60;
                            }
                            break;
                        case 417:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 62;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 64;
                            }
                            break;
                        case 418:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 66;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 68;
                            }
                            break;
                        case 419:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 70;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 72;
                            }
                            break;
                        case 420:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 74;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 76;
                            }
                            break;
                        case 421:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 78;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 80;
                            }
                            break;
                        case 422:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 82;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 84;
                            }
                            break;
                        case 423:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 86;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 88;
                            }
                            break;
                        case 424:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 90;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 92;
                            }
                            break;
                        case 425:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 94;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 96;
                            }
                            break;
                        case 426:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 98;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 100;
                            }
                            break;
                        case 427:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 102;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 104;
                            }
                            break;
                        case 428:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 106;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 108;
                            }
                            break;
                        case 429:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 110;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 112;
                            }
                            break;
                        case 430:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 114;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 116;
                            }
                            break;
                        case 431:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 118;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 120;
                            }
                            break;
                        case 432:
                            if (MultiChannelType == 5 || MultiChannelType == 6) {
                                index += 122;
                            } else if (MultiChannelType == 1 || MultiChannelType == 2) {
                                index += 124;
                            }
                            break;

                        // For 9xx the accepted types 1-3, 5-7 and 9-11 fill a block of nine that
                        // starts at 9*(prev-901). For example, prev 902 with type 5 gives 4 + 8 =
                        // 12, which is 9 + 3. Prev 902 with type 9 gives 8 + 7 = 15, which is 9 +
                        // 6. Prev 901 with type 9 gives 8 - 2 = 6.
                        case 901:
                            if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index -= 1;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index -= 2;
                            }
                            break;
                        case 902:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 9;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 8;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                // The (16-9) form is the block start (9 for 902) plus the last
                                // slot (+6) minus the 8 already in index for type 9. Each later
                                // case follows the same pattern with its own block start.
                                index += (16-9);
                            }
                            break;
                        case 903:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 18;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 17;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (25-9);
                            }
                            break;
                        case 904:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 27;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 26;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (34-9);
                            }
                            break;
                        case 905:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 36;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 35;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (43-9);
                            }
                            break;
                        case 906:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 45;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 44;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (52-9);
                            }
                            break;
                        case 907:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 54;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 53;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (61-9);
                            }
                            break;
                        case 908:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 63;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 62;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (70-9);
                            }
                            break;
                        case 909:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 72;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 71;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (79-9);
                            }
                            break;
                        case 910:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 81;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 80;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (88-9);
                            }
                            break;
                        case 911:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 90;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 89;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (97-9);
                            }
                            break;

                        case 912:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 99;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 98;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (106-9);
                            }
                            break;

                        case 913:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 108;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 107;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (115-9);
                            }
                            break;

                        case 914:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 117;
                            } else if (MultiChannelType == 5 || MultiChannelType == 6 || MultiChannelType == 7) {
                                index += 116;
                            } else if (MultiChannelType == 9 || MultiChannelType == 10 || MultiChannelType == 11) {
                                index += (124-9);
                            }
                            break;

                        // This case shifts only types 1, 2 and 3, by 126. For example, type 2
                        // gives 1 + 126 = 127, the last position when there are 128 entries.
                        case 915:
                            if (MultiChannelType == 1 || MultiChannelType == 2 || MultiChannelType == 3) {
                                index += 126;
                            }
                            break;

                        // For 16xx the shift is 16*(prev-1601) for every type, with no check of
                        // the type. For example, prev 1603 with type 4 gives 3 + 32 = 35. There is
                        // no 1601 case because its shift would be 0 and default already leaves
                        // index unchanged.
                        case 1602:
                            index += 16;
                            break;

                        case 1603:
                            index += 32;
                            break;

                        case 1604:
                            index += 48;
                            break;

                        case 1605:
                            index += 64;
                            break;

                        case 1606:
                            index += 80;
                            break;

                        case 1607:
                            index += 96;
                            break;

                        case 1608:
                            index += 112;
                            break;

                        default:
                            break;
                        }
                    }

                    Log.i("按下1btn 或 初始下拉選單", "resetChannels");
                    // Spinner.setSelection to the position already selected does not fire the
                    // item-selected listener. So when the target equals the current position,
                    // resetChannels(true) is called here directly. Without this call, re-choosing
                    // the same entry would not reset the channels.
                    if (spinnerChannel.getSelectedItemPosition() == index) resetChannels(true);

                    // Passing true animates the move to the chosen position. A different position
                    // fires the spinner's listener, which takes the place of the direct reset
                    // above.
                    spinnerChannel.setSelection(index, true);
                }
                // This is set on every run, including when no entries were built.
                isDisconnectedP2P = true;
            }
        });
    }
}
