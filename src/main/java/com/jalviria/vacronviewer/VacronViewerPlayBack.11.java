package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 
 * @category PlayBack Activity
 * @category 두 번을 누르면 하나화면으로, 한 번을 누르면 선택한 화면을 현재 화면으로 설정
 * 								방향(Portrait, Landscape)에 따라 Layout 을 다르게 설정
 */
public class VacronViewerPlayBack extends Activity {
	/** for single image view(window) */
	private ImageView iv16_1 = null;
	/**
	 * Views iv16_1 to iv16_16 are numbered 1–16. That number appears as text in singleIV and, plus
	 * 160, as the code passed to setCurrImageView.
	 */
	private ImageView iv16_2 = null;
	private ImageView iv16_3 = null;
	private ImageView iv16_4 = null;
	private ImageView iv16_5 = null;
	private ImageView iv16_6 = null;
	private ImageView iv16_7 = null;
	private ImageView iv16_8 = null;
	private ImageView iv16_9 = null;
	private ImageView iv16_10 = null;
	private ImageView iv16_11 = null;
	private ImageView iv16_12 = null;
	private ImageView iv16_13 = null;
	private ImageView iv16_14 = null;
	private ImageView iv16_15 = null;
	private ImageView iv16_16 = null;
	
	/**
	 * Only the single-tap branch of each listener sets this. A double tap compares against it but
	 * leaves it unchanged. It starts as null, so no tap counts as a double tap until some view has
	 * been tapped once.
	 */
	private ImageView currImageView = null;
	/**
	 * Holds the time in ms of the last tap on any of the sixteen views. It starts at 0, so the
	 * first tap after start can never pass the 500 ms test, because currTime - 500 is far above 0.
	 */
	private long pressedImageViewTime = 0;
	
	/**
	 * Scroll containers are paired by number with iv16_1..iv16_16. Each listener hands its own
	 * pair to setScrollView, so the numbers must line up.
	 */
	LinearLayout llscrollView16_1 = null;
	LinearLayout llscrollView16_2 = null;
	LinearLayout llscrollView16_3 = null;
	LinearLayout llscrollView16_4 = null;
	LinearLayout llscrollView16_5 = null;
	LinearLayout llscrollView16_6 = null;
	LinearLayout llscrollView16_7 = null;
	LinearLayout llscrollView16_8 = null;
	LinearLayout llscrollView16_9 = null;
	LinearLayout llscrollView16_10 = null;
	LinearLayout llscrollView16_11 = null;
	LinearLayout llscrollView16_12 = null;
	LinearLayout llscrollView16_13 = null;
	LinearLayout llscrollView16_14 = null;
	LinearLayout llscrollView16_15 = null;
	LinearLayout llscrollView16_16 = null;
	
	/**
	 * All sixteen listeners share this flag, and every double tap flips it in either orientation.
	 * It does not record which view entered single mode.
	 */
	private boolean isSingle = false;						//앞의 화면이 하나화면이냐 아니냐를 판별, 두번 클릭 시 수행
	/**
	 * This is left as is when leaving single mode. After returning to sixteen windows it still
	 * names the last view that was shown alone, so a check against "" cannot tell whether single
	 * mode is on.
	 */
	private String singleIV = "";							//하나화면으로 선택된 특정 ImageView 의 번호를 저장
	
	/**
	 * Each listener leaves one of these four containers alone and zeroes or restores the other
	 * three. It keeps 161 for views 1–4, 162 for views 5–8, 163 for views 9–12 and 164 for views
	 * 13–16.
	 */
	LinearLayout llWSixteen161 = null;
	LinearLayout llWSixteen162 = null;
	LinearLayout llWSixteen163 = null;
	LinearLayout llWSixteen164 = null;
	/**
	 * Only the portrait branches set these two: 1.1f each with sixteen windows and 2 each in
	 * single mode.
	 */
	LinearLayout llWSixteenTop = null;
	LinearLayout llWSixteenBom = null;
	
	/**
	 * Every view gets its own copy of one tap handler. The copies differ only in the view and
	 * scroll pair, the container left untouched, the singleIV text and the setCurrImageView code.
	 * A change to the logic has to be made in all sixteen copies. All sixteen view fields and the
	 * container fields are used directly, so they must already be bound when this runs.
	 */
	private void setSixteenImageViewOnClick() {
		iv16_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				// A tap counts as the second of a double tap only if it lands within 500 ms of the
				// previous tap and on the same view that the last single tap selected. For
				// example, with the previous tap at 10000 and this one at 10400, 10000 >= 9900
				// holds. At 10600 the test is 10000 >= 10100, which fails, so the tap is handled
				// as a new single tap. A tap on another view always falls to the else branch, even
				// when it comes quickly.
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					// The orientation is read again on every tap, not cached. The branch taken
					// depends on the orientation at the moment of the second tap, not the one in
					// force when single mode was entered.
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// Leaving single mode here resets only the three rows this view's own
						// branch zeroes. It does not reset them from singleIV. The two match only
						// when the exit tap lands on a view whose kept row is the one single mode
						// left visible.
						if(isSingle) {
							// The windows are restored before the rows get their weight back. Both
							// directions keep this order: first the window helper, then the layout
							// params.
							singleToSixteeneWindowNormal();
							// One params object is handed to all three rows. Changing its fields
							// later would change all three rows at once.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							// Entering single mode first calls the hiding helper. Then the tapped
							// view's scroll container is given the full weight-1 params, and the
							// other three rows are collapsed.
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							// With zero width, zero height and weight 0, the row takes no part in
							// the weight split at all. A row with size 0 but weight 1 would still
							// get a share of the leftover space.
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							// The scroll container and the view passed here must be the pair with
							// the same number as this listener. Every listener passes true and 4
							// unchanged.
							setScrollView(lp1, true, llscrollView16_1, iv16_1, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							// This is written only when entering single mode and holds the window
							// number as text, "1" through "16".
							singleIV = "1";
						}
					} else {//Portrait mode
						// Portrait handles the same two states as landscape. It also sets
						// llWSixteenTop and llWSixteenBom, which the landscape branch never
						// touches.
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							// Returning to sixteen windows gives Top and Bom 1.1f each, against 2
							// each in single mode. Between the two alone the split is 1:1 in both
							// states. The change of value matters only against other weighted
							// siblings in their parent.
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							// Both containers share the lp2 object, so they always end up with
							// equal weight.
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							// Single mode raises Top and Bom to 2 each. Keep this value paired
							// with the 1.1f used when leaving, or the portrait layout will not
							// return to its earlier proportions.
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_1, iv16_1, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							// If single mode is entered in portrait and left in landscape, Top and
							// Bom keep weight 2. The landscape restore branch does not reset them.
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "1";
						}
					}
				} else {
					// The view comes from the click itself, so the reference compared on the next
					// tap is always the view that was actually tapped.
					currImageView = (ImageView)view;
					// The code passed is 160 plus the window number, so iv16_1 gives 161 and
					// iv16_16 gives 176.
					setCurrImageView(161);
				}
				
				// This runs after both branches, so a double tap also becomes the reference time
				// for the next tap. A third quick tap on the same view therefore toggles single
				// mode again and undoes the second.
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the same handler with iv16_2's scroll pair, singleIV "2" and code 162. Views 1–4
		// all keep llWSixteen161.
		iv16_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				// The double-tap test compares against the shared pressedImageViewTime, so a tap
				// on another view just before also resets the window.
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							// This is iv16_2's own scroll pair. Passing another number's pair
							// would enlarge the wrong window.
							setScrollView(lp1, true, llscrollView16_2, iv16_2, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "2";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_2, iv16_2, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "2";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 162 is 160 + 2.
					setCurrImageView(162);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_3 handler. It still keeps llWSixteen161 and sets singleIV to "3".
		iv16_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_3, iv16_3, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "3";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_3, iv16_3, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "3";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 163 is 160 + 3.
					setCurrImageView(163);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_4 handler, the last of the four that keep llWSixteen161.
		iv16_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_4, iv16_4, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "4";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_4, iv16_4, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "4";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 164 is 160 + 4.
					setCurrImageView(164);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// From here to iv16_8 the container left alone is llWSixteen162. These handlers collapse
		// and restore 161, 163 and 164 instead of 162–164.
		iv16_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							// These three must be the same three that the entry branch below
							// collapses, or a row would stay zeroed after leaving single mode.
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_5, iv16_5, 4);
							// llWSixteen162 is skipped here, so it keeps its current params while
							// the other three shrink to nothing.
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "5";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_5, iv16_5, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "5";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 165 is 160 + 5.
					setCurrImageView(165);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_6 handler, which keeps llWSixteen162. singleIV becomes "6".
		iv16_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_6, iv16_6, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "6";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_6, iv16_6, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "6";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 166 is 160 + 6.
					setCurrImageView(166);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_7 handler, which keeps llWSixteen162. singleIV becomes "7".
		iv16_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_7, iv16_7, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "7";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_7, iv16_7, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "7";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 167 is 160 + 7.
					setCurrImageView(167);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_8 handler, the last that keeps llWSixteen162.
		iv16_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_8, iv16_8, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "8";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_8, iv16_8, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "8";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 168 is 160 + 8.
					setCurrImageView(168);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// From here to iv16_12 the container left alone is llWSixteen163. These handlers collapse
		// and restore 161, 162 and 164.
		iv16_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							// These must match the three zeroed in the entry branch of this same
							// handler.
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_9, iv16_9, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "9";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_9, iv16_9, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "9";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 169 is 160 + 9.
					setCurrImageView(169);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_10 handler, which keeps llWSixteen163. Its singleIV text is two
		// characters, "10".
		iv16_10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_10, iv16_10, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "10";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_10, iv16_10, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "10";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 170 is 160 + 10. The codes run from 161 to 176 without a gap.
					setCurrImageView(170);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_11 handler, which keeps llWSixteen163. singleIV becomes "11".
		iv16_11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_11, iv16_11, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "11";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_11, iv16_11, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "11";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 171 is 160 + 11.
					setCurrImageView(171);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_12 handler, the last that keeps llWSixteen163.
		iv16_12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_12, iv16_12, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "12";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_12, iv16_12, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "12";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 172 is 160 + 12.
					setCurrImageView(172);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// From here to iv16_16 the container left alone is llWSixteen164. These handlers collapse
		// and restore 161, 162 and 163.
		iv16_13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							// These must match the three zeroed in the entry branch of this same
							// handler.
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_13, iv16_13, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "13";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_13, iv16_13, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "13";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 173 is 160 + 13.
					setCurrImageView(173);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_14 handler, which keeps llWSixteen164. singleIV becomes "14".
		iv16_14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_14, iv16_14, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "14";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_14, iv16_14, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "14";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 174 is 160 + 14.
					setCurrImageView(174);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_15 handler, which keeps llWSixteen164. singleIV becomes "15".
		iv16_15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_15, iv16_15, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "15";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_15, iv16_15, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "15";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 175 is 160 + 15.
					setCurrImageView(175);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// This is the iv16_16 handler, the last that keeps llWSixteen164. It gives the highest
		// code, 176.
		iv16_16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							// This is the last scroll pair, llscrollView16_16 with iv16_16.
							setScrollView(lp1, true, llscrollView16_16, iv16_16, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "16";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_16, iv16_16, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "16";
						}
					}
				} else {
					currImageView = (ImageView)view;
					// 176 is 160 + 16, the highest code passed.
					setCurrImageView(176);
				}
				
				pressedImageViewTime = currTime;
			}
		});
	}
}
