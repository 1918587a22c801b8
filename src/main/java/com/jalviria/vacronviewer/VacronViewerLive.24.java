package com.jalviria.vacronviewer;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Activity holding sixteen numbered status panels, each with two text views: the _1 view is sized
 * by setStatusHight and the _2 view by setStatusFontSize and returned by getStatusText. The
 * restStatusLayout_* methods dereference every panel and view, so they must all be bound before
 * any of them runs.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
  private RelativeLayout relativeLayoutStatus1;
  private RelativeLayout relativeLayoutStatus2;
  private RelativeLayout relativeLayoutStatus3;
  private RelativeLayout relativeLayoutStatus4;
  private RelativeLayout relativeLayoutStatus5;
  private RelativeLayout relativeLayoutStatus6;
  private RelativeLayout relativeLayoutStatus7;
  private RelativeLayout relativeLayoutStatus8;
  private RelativeLayout relativeLayoutStatus9;
  private RelativeLayout relativeLayoutStatus10;
  private RelativeLayout relativeLayoutStatus11;
  private RelativeLayout relativeLayoutStatus12;
  private RelativeLayout relativeLayoutStatus13;
  private RelativeLayout relativeLayoutStatus14;
  private RelativeLayout relativeLayoutStatus15;
  private RelativeLayout relativeLayoutStatus16;
  private TextView textStatus1_1;
  private TextView textStatus1_2;
  private TextView textStatus2_1;
  private TextView textStatus2_2;
  private TextView textStatus3_1;
  private TextView textStatus3_2;
  private TextView textStatus4_1;
  private TextView textStatus4_2;
  private TextView textStatus5_1;
  private TextView textStatus5_2;
  private TextView textStatus6_1;
  private TextView textStatus6_2;
  private TextView textStatus7_1;
  private TextView textStatus7_2;
  private TextView textStatus8_1;
  private TextView textStatus8_2;
  private TextView textStatus9_1;
  private TextView textStatus9_2;
  private TextView textStatus10_1;
  private TextView textStatus10_2;
  private TextView textStatus11_1;
  private TextView textStatus11_2;
  private TextView textStatus12_1;
  private TextView textStatus12_2;
  private TextView textStatus13_1;
  private TextView textStatus13_2;
  private TextView textStatus14_1;
  private TextView textStatus14_2;
  private TextView textStatus15_1;
  private TextView textStatus15_2;
  private TextView textStatus16_1;
  private TextView textStatus16_2;

  /**
   * Kept as text but read through getChannelType, so it must stay a plain decimal integer string;
   * the default gives 901.
   */
  String  m_strChannelType = "901";

  TextView currStatusTextView;

  /**
   * Maps a 1-based status number to that panel's _2 view. Any other value, including 0 or a
   * negative, returns currStatusTextView instead, so callers get whatever that field holds at the
   * time, possibly null.
   */
  public TextView getStatusText( int iStatus )
  {
    TextView r = null;
  
    switch( iStatus )
    {
      case  1:
        r = textStatus1_2;
        break;
  
      case  2:
        r = textStatus2_2;
        break;
  
      case  3:
        r = textStatus3_2;
        break;
  
      case  4:
        r = textStatus4_2;
        break;
  
      case  5:
        r = textStatus5_2;
        break;
  
      case  6:
        r = textStatus6_2;
        break;
  
      case  7:
        r = textStatus7_2;
        break;
  
      case  8:
        r = textStatus8_2;
        break;
  
      case  9:
        r = textStatus9_2;
        break;
  
      case 10:
        r = textStatus10_2;
        break;
  
      case 11:
        r = textStatus11_2;
        break;
  
      case 12:
        r = textStatus12_2;
        break;
  
      case 13:
        r = textStatus13_2;
        break;
  
      case 14:
        r = textStatus14_2;
        break;
  
      case 15:
        r = textStatus15_2;
        break;
  
      case 16:
        r = textStatus16_2;
        break;
  
      default:
        r = currStatusTextView;
        break;

    }

    return r;
  }

  public int getChannelType( )
  {
    // Integer.valueOf throws NumberFormatException if the string is null or not a decimal integer,
    // and the result is auto-unboxed to int.
    return Integer.valueOf(m_strChannelType);
  }

  /**
   * Applies only to the _2 views of all sixteen panels, whether or not they are visible.
   * TextView.setTextSize(float) takes scaled pixels (sp), so the number is not a pixel count.
   */
  void setStatusFontSize( int iSize )
  {
    textStatus1_2.setTextSize( (float) iSize);
    textStatus2_2.setTextSize( (float) iSize);
    textStatus3_2.setTextSize( (float) iSize);
    textStatus4_2.setTextSize( (float) iSize);
    textStatus5_2.setTextSize( (float) iSize);
    textStatus6_2.setTextSize( (float) iSize);
    textStatus7_2.setTextSize( (float) iSize);
    textStatus8_2.setTextSize( (float) iSize);
    textStatus9_2.setTextSize( (float) iSize);

    textStatus10_2.setTextSize( (float) iSize);
    textStatus11_2.setTextSize( (float) iSize);
    textStatus12_2.setTextSize( (float) iSize);
    textStatus13_2.setTextSize( (float) iSize);
    textStatus14_2.setTextSize( (float) iSize);
    textStatus15_2.setTextSize( (float) iSize);
    textStatus16_2.setTextSize( (float) iSize);
  }

  /**
   * Despite the name, this sets the text size of the _1 views, in sp, not a layout height.
   */
  void setStatusHight( int iHight )
  {
    textStatus1_1.setTextSize( (float) iHight);
    textStatus2_1.setTextSize( (float) iHight);
    textStatus3_1.setTextSize( (float) iHight);
    textStatus4_1.setTextSize( (float) iHight);
    textStatus5_1.setTextSize( (float) iHight);
    textStatus6_1.setTextSize( (float) iHight);
    textStatus7_1.setTextSize( (float) iHight);
    textStatus8_1.setTextSize( (float) iHight);
    textStatus9_1.setTextSize( (float) iHight);

    textStatus10_1.setTextSize( (float) iHight);
    textStatus11_1.setTextSize( (float) iHight);
    textStatus12_1.setTextSize( (float) iHight);
    textStatus13_1.setTextSize( (float) iHight);
    textStatus14_1.setTextSize( (float) iHight);
    textStatus15_1.setTextSize( (float) iHight);
    textStatus16_1.setTextSize( (float) iHight);
  }

  /**
   * All sixteen panels are shown, so the smallest sizes are used: 13 for the _1 views and 7 for
   * the _2 views.
   */
  void restStatusLayout_4x4( )
  {
    // Sizes go before visibility so newly shown panels never appear with the previous layout's
    // text size.
    setStatusHight( 10 + 3 );
    setStatusFontSize( 7 );

    relativeLayoutStatus1.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus2.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus3.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus4.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus5.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus6.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus7.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus8.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus9.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus10.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus11.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus12.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus13.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus14.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus15.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus16.setVisibility(RelativeLayout.VISIBLE);
  }

  /**
   * Sizes 25 and 10. Every fourth panel (4, 8, 12, 16) is hidden and the rest are shown.
   */
  void restStatusLayout_3x3( )
  {
    setStatusHight( 10 + 15 );
    setStatusFontSize( 10 );

    relativeLayoutStatus1.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus2.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus3.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus4.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus5.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus6.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus7.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus8.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus9.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus10.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus11.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus12.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus13.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus14.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus15.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus16.setVisibility(RelativeLayout.GONE);
  }
  
  /**
   * Sizes 50 and 18. Only panels 1, 2, 5 and 6 stay visible; all others are set to GONE.
   */
  void restStatusLayout_2x2( )
  {
    setStatusHight( 10 + 40 );
    setStatusFontSize( 10 + 8 );

    relativeLayoutStatus1.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus2.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus3.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus4.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus5.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus6.setVisibility(RelativeLayout.VISIBLE);
    relativeLayoutStatus7.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus8.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus9.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus10.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus11.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus12.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus13.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus14.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus15.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus16.setVisibility(RelativeLayout.GONE);
  }

  /**
   * Shows at most one panel, at the largest sizes (100 and 25). Every panel is hidden first, so
   * the panel shown by an earlier layout cannot stay visible. An iStatus outside 1..16 matches no
   * case and leaves every panel hidden.
   */
  public void restStatusLayout_1x1( int iStatus )
  {
    setStatusHight( 100 );
    setStatusFontSize( 15 + 10 );  // Max Font size

    relativeLayoutStatus1.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus2.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus3.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus4.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus5.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus6.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus7.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus8.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus9.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus10.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus11.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus12.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus13.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus14.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus15.setVisibility(RelativeLayout.GONE);
    relativeLayoutStatus16.setVisibility(RelativeLayout.GONE);

    // Show only the selected channel's status
    switch ( iStatus )
    {
      case  1:
        relativeLayoutStatus1.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  2:
        relativeLayoutStatus2.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  3:
        relativeLayoutStatus3.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  4:
        relativeLayoutStatus4.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  5:
        relativeLayoutStatus5.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  6:
        relativeLayoutStatus6.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  7:
        relativeLayoutStatus7.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  8:
        relativeLayoutStatus8.setVisibility(RelativeLayout.VISIBLE);
        break;

      case  9:
        relativeLayoutStatus9.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 10:
        relativeLayoutStatus10.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 11:
        relativeLayoutStatus11.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 12:
        relativeLayoutStatus12.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 13:
        relativeLayoutStatus13.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 14:
        relativeLayoutStatus14.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 15:
        relativeLayoutStatus15.setVisibility(RelativeLayout.VISIBLE);
        break;

      case 16:
        relativeLayoutStatus16.setVisibility(RelativeLayout.VISIBLE);
        break;
    }
  }

}
