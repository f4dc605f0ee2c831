package com.cymero.cloudjw.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymero.cloudjw.R;

public abstract class BaseFragment extends Fragment {
    private boolean shown;
    private boolean resumedBefore;
    private View rootView;

    public BaseFragment() {
    }

    public abstract int getLayoutViewId();

    public abstract void initView(View rootView);

    /** Runs each time the page becomes visible: first show and every re-show in its pager. */
    public void initDataLoad() {
    }

    public boolean onBackPress() {
        return false;
    }

    /** Runs when the host comes back to the foreground with this page resumed again. */
    protected void onReActive() {
    }

    public boolean getIsDartFont() {
        return false;
    }

    public int getStatusBarColor() {
        return R.color.colorTheme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A pager that drops a far page's view asks for it again: the first view is handed back,
        // so initView runs once.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutViewId(), container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedBefore) {
            onReActive();
        }
        resumedBefore = true;
        show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shown = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            shown = false;
        } else if (isResumed()) {
            show();
        }
    }

    private void show() {
        if (shown || !getUserVisibleHint()) {
            return;
        }
        shown = true;
        if (getParentFragment() == null) {
            requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), getStatusBarColor()));
            View decor = requireActivity().getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(getIsDartFont() ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initDataLoad();
    }
}
