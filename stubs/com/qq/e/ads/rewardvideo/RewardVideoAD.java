/*
 * Stand-in for the GDT ad SDK's RewardVideoAD (ads are not rebuilt): a type only, for a field that
 * RewardedVideoActivity declares and never fills.
 */
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
