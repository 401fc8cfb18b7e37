package com.app.tpdd.fragment;

/**
 * The main screen's third tab: the web resource tabs.
 */
public class ArticalFragment_WZ extends WebZilaioFragment {
}
