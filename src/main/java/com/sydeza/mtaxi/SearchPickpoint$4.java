package com.sydeza.mtaxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchPickpoint$4 implements android.view.View.OnClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$4(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this$0, SearchViewDetails.class);
        Bundle bundle = new Bundle();
        // History is sent under "array", with "key" set to "history". It shares request code 21
        // with the priority list details screen.
        bundle.putSerializable("array", this$0.history_ArrayList);
        bundle.putString("key", "history");
        bundle.putString("class", "pick");
        intent.putExtras(bundle);
        this$0.startActivityForResult(intent, 21);
    }
}
