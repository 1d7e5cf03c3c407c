/*
 * The anti-addiction notice of a tourist login ("/gsc_tourist_anti_library/TouristAntiActivity"):
 * the same message and confirm as MinorAntiActivity, for a reminder ("anti_remind") or a ban of
 * the tourist account ("anti_ban").
 */
package com.calvalio.tourist_anti;

import com.calvalio.minor_anti.MinorAntiActivity;

public class TouristAntiActivity extends MinorAntiActivity {
}
