package com.zenbevia.base;

/**
 * Base of the list screens that open the filter screen (FeedbackFilterActivity) from the top bar.
 */
public class BaseFilterActivity extends BaseFragmentActivity {
}
