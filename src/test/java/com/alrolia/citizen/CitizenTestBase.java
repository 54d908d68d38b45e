package com.alrolia.citizen;

import com.alrolia.R;
import com.alrolia.embassy.EmbassyMainView;
import com.alrolia.embassy.EmbassyTestBase;

/** The consular services as the app reaches them: Visa Services, Embassy Finder, an embassy, Consular Section. */
abstract class CitizenTestBase extends EmbassyTestBase {

    /** The US embassy's Consular Section, a category, then one of its services. */
    EmbassyMainView consular(int category, int service) throws Exception {
        EmbassyMainView e = embassy();
        open(e, 2, R.id.listVConsularMenus, category);
        click(loaded(e, R.id.listVConsularService), service);
        return e;
    }
}
