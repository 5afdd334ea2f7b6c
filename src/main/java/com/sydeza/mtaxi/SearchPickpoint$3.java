package com.sydeza.mtaxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchPickpoint$3 implements android.view.View.OnClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$3(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onClick(View view) {
        Intent intent1 = new Intent(this$0, SearchViewDetails.class);
        Bundle bundle1 = new Bundle();
        // The priority list is sent whole under "array1", while history uses "array". Request code
        // 21 is shared with the history details screen.
        bundle1.putSerializable("array1", this$0.prior_ArrayList);
        bundle1.putString("key", "prior");
        bundle1.putString("class", "pick");
        intent1.putExtras(bundle1);
        this$0.startActivityForResult(intent1, 21);
    }
}
