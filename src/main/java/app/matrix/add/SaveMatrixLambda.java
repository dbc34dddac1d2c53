/*
 * Save-button callback for the add-matrix dialog. It copies the wireless and reverse-mode switches
 * from the view model into the matrix, then loads the names of stored matrices through
 * MatrixRepository. A name already present is refused with a toast, and the dialog stays open.
 * Otherwise the matrix is appended to matrix_list.json in the app's external files directory, a
 * success toast is shown and the dialog is dismissed. Every throwable, checked ones included,
 * leaves invoke unchanged.
 */
package app.matrix.add;

import android.content.Context;

import app.data.MatrixRepository;
import app.toast.AppUtils;
import app.toast.JsonUtils;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class SaveMatrixLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MatrixAddActivity activity;
    /**
     * The matrix to store; invoke checks that it is non-null before anything else.
     */
    public final MatrixModel matrix;
    public final MaterialDialog dialog;

    public SaveMatrixLambda(MatrixModel matrixModel, MatrixAddActivity matrixAddActivity, MaterialDialog confirmDialog) {
        super(1);
        this.matrix = matrixModel;
        this.activity = matrixAddActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public Unit invoke(Object obj) {
        try {
            Intrinsics.checkNotNullParameter((MaterialDialog) obj, "it");

            MatrixModel model = this.matrix;
            Intrinsics.checkNotNull(model);
            MatrixAddViewModel viewModel = this.activity.viewModel;
            if (viewModel != null) {
                Object checked = viewModel.checkedFlag.getValue();
                Boolean isChecked = Boolean.TRUE;
                // areEqual is false for a null flag, so an unset switch stores 0 and only TRUE
                // stores 1.
                boolean result = Intrinsics.areEqual(checked, isChecked);
                model.wireless = result ? 1 : 0;

                MatrixModel model2 = this.matrix;
                MatrixAddViewModel viewModel2 = this.activity.viewModel;
                if (viewModel2 != null) {
                    boolean result2 = Intrinsics.areEqual(viewModel2.enabledFlag.getValue(), isChecked);
                    // reverseMode follows enabledFlag by the same rule.
                    model2.reverseMode = result2 ? 1 : 0;

                    String tag = this.activity.getLogTag();
                    Objects.toString(this.matrix);
                    MatrixRepository repo = this.activity.scopeHolder;
                    Context context = this.dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    Iterable<MatrixModel> allModels = repo.loadAll(context);
                    // Names are gathered into a list sized from the repository result, then turned
                    // into a set for the lookup.
                    List nameList = new ArrayList(CollectionsKt.collectionSizeOrDefault(allModels, 10));
                    Iterator<MatrixModel> it = allModels.iterator();
                    while (it.hasNext()) {
                        MatrixModel m = it.next();
                        nameList.add(m.name);
                    }

                    // The comparison is exact, so "Room" and "room" count as different names.
                    if (!CollectionsKt.toSet(nameList).contains(this.matrix.name)) {
                        MatrixRepository repo2 = this.activity.scopeHolder;
                        Context context2 = this.dialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        Intrinsics.checkNotNullParameter(this.matrix, "matrixModel");
                        List listToSave = new ArrayList();
                        BufferedReader reader = null;
                        BufferedWriter writer = null;
                        try {
                            // When this file does not exist, the list starts empty and the saved
                            // file holds just this matrix.
                            File file = new File(context2.getExternalFilesDir((String) null), "matrix_list.json");
                            // The whole file is read before the FileOutputStream opens it, because
                            // opening it for output truncates it.
                            if (file.exists()) {
                                Charset charset = Charsets.UTF_8;
                                InputStreamReader input = new InputStreamReader(new FileInputStream(file), charset);
                                reader = new BufferedReader(input, 8192);
                                listToSave = JsonUtils.parseList(TextStreamsKt.readText(reader), MatrixModel.class);
                            }

                            listToSave.add(this.matrix);
                            // The new matrix goes at the end, and the whole list is serialized and
                            // written back.
                            String json = JsonUtils.toJson(listToSave);
                            Charset charset2 = Charsets.UTF_8;
                            OutputStreamWriter output = new OutputStreamWriter(new FileOutputStream(file), charset2);
                            writer = new BufferedWriter(output, 8192);
                            writer.write(json);
                        } catch (Throwable var13) {
                            if (writer != null) {
                                writer.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                            throw var13;
                        }
                        // Closing the writer flushes its 8192-character buffer; without it, the
                        // JSON might never reach the file.
                        writer.close();
                        if (reader != null) {
                            reader.close();
                        }
                        AppUtils.showCenteredToastResId(this.dialog.getContext(), R.string.matrix_add_save_success, 1);
                        this.dialog.dismiss();
                        return Unit.INSTANCE;
                    } else {
                        // A duplicate name writes nothing and leaves the dialog open.
                        AppUtils.showCenteredToastResId(this.dialog.getContext(), R.string.matrix_add_exist, 1);
                        return Unit.INSTANCE;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as IOException pass out of invoke, which
            // declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
