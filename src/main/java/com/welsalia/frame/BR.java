/*
 * Integer ids for data-binding variable names; DataBinderMapperImpl's InnerBrLookup maps these
 * same numbers back to the names, with 0 as _all.
 */
package com.welsalia.frame;

public class BR {
  public static final int _all = 0;

  public static final int goodIndex = 1;

  public static final int goodInfoWrap = 2;

  public static final int loadMoreState = 3;

  public static final int onClickBack = 4;

  public static final int onClickJump = 5;

  public static final int page = 6;

  public static final int url = 7;

  public static final int viewModel = 8;
}
