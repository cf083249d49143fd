// Stand-in for the ad-banner module's layout modes, which this source does not hold. NONE
// places no banner.
package com.ZalraTec.BibLa;

public enum LayoutMode {
    NONE
}
