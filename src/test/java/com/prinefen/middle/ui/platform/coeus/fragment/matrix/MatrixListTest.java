package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.MatrixRepository;
import app.databinding.MatrixListBinding2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The saved matrices: listed from matrix_list.json, all selected and deleted. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixListTest {

    private final MatrixScreens app = new MatrixScreens();

    @After
    public void stop() {
        app.stop();
    }

    private static MatrixModel matrix(String name) {
        return new MatrixModel(name, "X50", 2, 1, new ArrayList<>(), false, 0, 0, 0, 480);
    }

    @Test
    public void savedMatricesAreListedAndSelectAllThenDeleteEmptiesTheFile() throws Exception {
        MatrixRepository saved = new MatrixRepository();
        saved.saveAll(RuntimeEnvironment.getApplication(), Arrays.asList(matrix("Hall"), matrix("Door")));
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.waitFor(() -> list.binding.recyclerView.getChildCount() == 2);

        MatrixListBinding2 binding = (MatrixListBinding2) list.binding;
        MatrixScreens.click(binding.ivEmpty);          // edit
        MatrixScreens.click(binding.cbSelectAll);      // select all
        MatrixScreens.click(binding.ivSelectAll);      // delete
        MatrixScreens.dialogButton(R.id.md_button_positive);
        MatrixScreens.waitFor(() -> list.binding.recyclerView.getChildCount() == 0);
        assertEquals(0, saved.loadAll(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void deleteWithNothingSelectedKeepsTheFile() throws Exception {
        MatrixRepository saved = new MatrixRepository();
        saved.saveAll(RuntimeEnvironment.getApplication(), Arrays.asList(matrix("Hall")));
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.waitFor(() -> list.binding.recyclerView.getChildCount() == 1);

        MatrixListBinding2 binding = (MatrixListBinding2) list.binding;
        MatrixScreens.click(binding.ivEmpty);
        MatrixScreens.click(binding.ivSelectAll);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.matrix_list_choose_nothing),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved.loadAll(RuntimeEnvironment.getApplication()).size());
    }
}
