/*
 * Shows the matrix list screen. onCreateView binds the layout to this fragment and a
 * MatrixListViewModel, installs an empty MatrixAdapter, turns on the refresh indicator and starts
 * InitRecycleListCoroutine. onResume starts RefreshMatrixListCoroutine each time the screen comes
 * back. loadMatrices reads every matrix through matrixLoader, a MatrixRepository owned by this
 * fragment. Rows report checkbox changes through MatrixSelectionListener, and
 * refreshSelectionState reduces the adapter's list to one flag in the view model.
 * openMatrixConsole moves on to the console destination.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.EmptyList;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.data.MatrixRepository;

import app.databinding.MatrixItemBinding;
import app.databinding.MatrixListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.matrix.ui.BaseHiltFragment;
import app.matrix.ui.InitRecycleListCoroutine;
import app.matrix.ui.MatrixListViewModel;
import app.matrix.ui.MatrixSelectionListener;
import app.matrix.ui.RefreshMatrixListCoroutine;

/**
 * 矩阵列表界面
 * 用于展示矩阵列表，支持列表渲染、控制台跳转等
 */
public final class MatrixListFragment extends BaseHiltFragment implements MatrixSelectionListener {
    public MatrixListBinding binding;
    public MatrixListViewModel viewModel;
    public MatrixAdapter adapter;

    /**
     * One repository per fragment instance, and loadMatrices is its only user in this class.
     */
    public final MatrixRepository matrixLoader = new MatrixRepository();

    // 跳转控制台界面
    public final void openMatrixConsole() {
        NavController navController = NavHostFragment.findNavController(this);
        HashMap<String, Object> args = new HashMap<>();
        // The map holds the matrixName key with a null value, so the containsKey check passes and
        // the bundle carries matrixName set to null.
        args.put("matrixName", null);

        Bundle bundle = new Bundle();
        if (args.containsKey("matrixName")) {
            bundle.putString("matrixName", (String) args.get("matrixName"));
        }

        // Navigates by the action id from this list to the console, with no NavOptions.
        navController.navigate(R.id.action_matrixListFragment_to_matrixConsoleFragment, bundle, null);
    }

    // 刷新矩阵选中状态
    public final void refreshSelectionState() {
        // Stops at the first checked row; an empty list leaves the flag false.
        boolean hasChecked = false;
        for (MatrixModel matrix : adapter.matrices) {
            if (matrix.checked) {
                hasChecked = true;
                break;
            }
        }
        // postValue hands the value to the main thread, so this can run from any thread;
        // loadingState becomes true when at least one matrix is checked.
        viewModel.loadingState.postValue(hasChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // 获取 ViewModel
        viewModel = new ViewModelProvider(this).get(MatrixListViewModel.class);
        // 生成绑定对象
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_matrix_list, container, false);

        // 设置数据
        binding.setFragment(this);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        // 初始化矩阵列表
        adapter = new MatrixAdapter(EmptyList.INSTANCE, false,  this);
        // The spinner is turned on before the initial load job is launched.
        binding.refreshLayout.setRefreshing(true);
        // Launched in GlobalScope with default start, so the job begins at once on a background
        // dispatcher and is not tied to this view.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitRecycleListCoroutine(this, null));

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreateView, so the initial
        // and refresh jobs can both be running at once.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshMatrixListCoroutine(this, null));
    }

    /**
     * 加载所有矩阵
     */
    public final ArrayList<MatrixModel> loadMatrices() {
        // getContext is null once the fragment is detached. In that case, or when the loader
        // returns null, an empty list is returned, so callers never receive null.
        Context context = getContext();
        ArrayList<MatrixModel> matrices = (context != null)
                ? matrixLoader.loadAll(context)
                : null;
        return (matrices != null) ? matrices : new ArrayList<>();
    }

    /**
     * 列表行勾选状态发生变更时的回调，用于更新 ViewModel 是否存在选中项
     */
    @Override
    public void onSelectionChanged() {
        refreshSelectionState();
    }

    /**
     * RecyclerView 适配器：用于展示矩阵项
     */
    public final class MatrixAdapter extends RecyclerView.Adapter<MatrixAdapter.MatrixViewHolder> {
        /**
         * Read by refreshSelectionState; each adapter position indexes this list directly.
         */
        public List<MatrixModel> matrices;
        public MatrixSelectionListener listener;
        /**
         * Passed to every row binding as its online flag.
         */
        public boolean editable;

        public MatrixAdapter(List<MatrixModel> matrixList, boolean editable, MatrixSelectionListener listener) {
            this.matrices = matrixList;
            this.editable = editable;
            this.listener = listener;
        }

        @Override
        public MatrixViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            MatrixItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_matrix_list, parent, false);
            // Each row's layout gets the adapter itself as its click handler.
            binding.setClickHandler(this);
            return new MatrixViewHolder(binding);
        }

        @Override
        public void onBindViewHolder( MatrixViewHolder holder, int position) {
            holder.binding.setOnlineFlag(editable);
            holder.binding.setMatrixModel(matrices.get(position));
            // Forces the binding to apply now, so a recycled row shows its new model at once
            // rather than on the next frame.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return matrices.size();
        }

        /**
         * 单个矩阵卡片 ViewHolder
         */
        public final class MatrixViewHolder extends RecyclerView.ViewHolder {
            public final MatrixItemBinding binding;

            public MatrixViewHolder(MatrixItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }
}
