package com.beltero.www.fragment;

/**
 * The home tab page of its type; see HomeTaoBaoFragment.
 */
public class HomeComparePriceFragment extends HomeTaoBaoFragment {
}
