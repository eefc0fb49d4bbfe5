/* Stand-in for the mediation ad SDK (see MMAdConfig): the reward of a watched video. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
