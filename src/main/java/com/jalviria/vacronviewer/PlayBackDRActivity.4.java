package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {

	Display display;

	ImageButton ibtnWind1, ibtnWind4, ibtnWind9, ibtnWind16;

	String m_strChannelType = "1";
	private boolean isPort = true;

	int prevMultiChannelType = Integer.valueOf(m_strChannelType);
	String Ddid = "";
	boolean isPause = false;


	private void setBtnWindClickListener() {
		ibtnWind1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					if (isPause) {
						// When paused, setIsPause gets the current flag before playback is stopped
						// and the layout changes.
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					// Layout codes: 1 is single view, 401 is the first 2x2 page, 99 is the 3x3
					// page that starts at channel 1, and 160 is the 16-window view.
					m_strChannelType = String.valueOf(1);
					// Setting this to 1 means that leaving single view later goes to the default
					// page 401.
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});
		ibtnWind4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = String.valueOf(401);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});
		ibtnWind9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = String.valueOf(99);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});
		ibtnWind16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other three buttons, this handler has no Util.isFastClick check.
				stopVideo();
				m_strChannelType = String.valueOf(160);
				prevMultiChannelType = 1;
				setWindIcon(m_strChannelType);
				resetChannels(true);
			}
		});
	}

	static int currImageViewIdx = 1;

	private void imageOutSingle() {
		stopVideo();
		// This restores the saved grid page. Any other value, including 1 set by the layout
		// buttons and 91, falls back to page 401.
		switch (prevMultiChannelType) {
		// 091-099 3x3
		case 92:
			m_strChannelType = String.valueOf(92);
			break;
		case 93:
			m_strChannelType = String.valueOf(93);
			break;
		case 94:
			m_strChannelType = String.valueOf(94);
			break;
		case 95:
			m_strChannelType = String.valueOf(95);
			break;
		case 96:
			m_strChannelType = String.valueOf(96);
			break;
		case 97:
			m_strChannelType = String.valueOf(97);
			break;
		case 98:
			m_strChannelType = String.valueOf(98);
			break;
		case 99:
			m_strChannelType = String.valueOf(99);
			break;
		// 401-416 2x2
		case 401:
			m_strChannelType = String.valueOf(401);
			break;
		case 402:
			m_strChannelType = String.valueOf(402);
			break;
		case 403:
			m_strChannelType = String.valueOf(403);
			break;
		case 404:
			m_strChannelType = String.valueOf(404);
			break;
		case 405:
			m_strChannelType = String.valueOf(405);
			break;
		case 406:
			m_strChannelType = String.valueOf(406);
			break;
		case 407:
			m_strChannelType = String.valueOf(407);
			break;
		case 408:
			m_strChannelType = String.valueOf(408);
			break;
		case 409:
			m_strChannelType = String.valueOf(409);
			break;
		case 410:
			m_strChannelType = String.valueOf(410);
			break;
		case 411:
			m_strChannelType = String.valueOf(411);
			break;
		case 412:
			m_strChannelType = String.valueOf(412);
			break;
		case 413:
			m_strChannelType = String.valueOf(413);
			break;
		case 414:
			m_strChannelType = String.valueOf(414);
			break;
		case 415:
			m_strChannelType = String.valueOf(415);
			break;
		case 416:
			m_strChannelType = String.valueOf(416);
			break;
		default:
			m_strChannelType = String.valueOf(401);
			break;
		}
		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	private void imageIntoSingle() {
		stopVideo();
		// This must run before m_strChannelType is overwritten and before initChannelType, which
		// reads prevMultiChannelType to map the cell.
		prevMultiChannelType = Integer.valueOf(m_strChannelType);
		// currImageViewIdx is static, so every instance of this activity shares it.
		m_strChannelType = String.valueOf(currImageViewIdx);
		initChannelType();
		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	/**
	 * 1 2 3 4 1 2 3 5 6 7 8 5 6 7 9 10 11 12 9 10 11 13 14 15 16 13 14 15
	 */
	void initChannelType() {
		int theChannelType = Integer.valueOf(m_strChannelType);
		int _theChannelType;
		if (theChannelType >= 1 && theChannelType <= 16) {
			_theChannelType = theChannelType;
		} else {
			// channel numbers outside 1..16 are treated as 0
			_theChannelType = 0;
			theChannelType = 0;
		}

		// Cells not listed under a case keep their own number. A page code with no case, such as
		// 91 or 1, also leaves the number unchanged.
		switch (prevMultiChannelType) {
		// 091-099 3x3
		case 92:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				// Page 92 covers channels 10-18: cell 1 gives 1+1+8 = 10, cell 5 gives 5+2+6 = 13,
				// and cell 11 gives 11+3+4 = 18.
				theChannelType = _theChannelType + 1 + 8;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 2 + 6;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 3 + 4;
			}
			break;
		case 93:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 2 + 16;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 3 + 14;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 4 + 12;
			}
			break;
		case 94:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 3 + 24;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 4 + 22;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 5 + 20;
			}
			break;
		case 95:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 4 + 32;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 5 + 30;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 6 + 28;
			}
			break;
		case 96:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 5 + 40;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 6 + 38;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 7 + 36;
			}
			break;
		case 97:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 6 + 48;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 7 + 46;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 8 + 44;
			}
			break;
		case 98:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 7 + 56;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 8 + 54;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 9 + 52;
			}
			break;
		case 99:
			// Page 99 is channels 1-9: cells 1-3 pass through, cell 5 gives 4, and cell 9 gives 7.
			if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType - 1;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType - 2;
			}
			break;
		// 2x2
		case 401:
			// Page 401 is channels 1-4: cells 1 and 2 pass through, and cells 5 and 6 give 3 and
			// 4.
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType - 2;
			}
			break;
		case 402:
			if (theChannelType == 5 || theChannelType == 6) {
				// Page 402 is channels 5-8: cells 1 and 2 give 5 and 6, and cells 5 and 6 give 7
				// and 8. Each later page adds 4.
				theChannelType = _theChannelType + 2;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 4;
			}
			break;
		case 403:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 6;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 8;
			}
			break;
		case 404:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 10;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 12;
			}
			break;
		case 405:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 14;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 16;
			}
			break;
		case 406:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 18;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 20;
			}
			break;
		case 407:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 22;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 24;
			}
			break;
		case 408:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 26;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 28;
			}
			break;
		case 409:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 30;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 32;
			}
			break;
		case 410:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 34;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 36;
			}
			break;
		case 411:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 38;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 40;
			}
			break;
		case 412:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 42;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 44;
			}
			break;
		case 413:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 46;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 48;
			}
			break;
		case 414:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 50;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 52;
			}
			break;
		case 415:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 54;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 56;
			}
			break;
		case 416:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 58;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 60;
			}
			break;
		default:
			break;
		}
		m_strChannelType = String.valueOf(theChannelType);
	}

	private void setWindIcon(String channelType) {
		// Integer.valueOf throws NumberFormatException if the string is not numeric.
		int currChannelType = Integer.valueOf(channelType);
		// 091-099 3x3
		// 401-416 2x2
		if (currChannelType <= 16 && currChannelType >= 1) {
			ibtnWind1.setBackgroundResource(R.drawable.down_pb_1win);
			ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
			ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
			ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
		} else if (currChannelType > 0) {
			switch (currChannelType) {
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.down_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.down_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 160:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.down_pb_16win);
				break;
			default:
				break;
			}
		}
	}

	private int getWidth(Display display) {
		// The display argument is not used; the width always comes from the window manager's
		// default display.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	private int getHeigth(int picWidth) {
		int heigth;
		if (isPort) {
			// Portrait keeps a 352:288 aspect ratio. A width of 1080 gives 1080*288/352 = 883,
			// because integer division truncates. Multiplying first keeps that precision.
			heigth = picWidth * 288 / 352;
		} else {
			int currChannelType = Integer.valueOf(m_strChannelType);
			// 091-099 3x3
			// 401-416 2x2
			switch (currChannelType) {
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				heigth = display.getHeight() / 3;
				break;
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
				heigth = display.getHeight() / 2;
				break;
			case 160:
				heigth = display.getHeight() / 4;
				break;
			// Single channels and 91, which is absent from the list above, get the full height.
			default:
				heigth = display.getHeight();
				break;
			}
		}
		return heigth;
	}

}
