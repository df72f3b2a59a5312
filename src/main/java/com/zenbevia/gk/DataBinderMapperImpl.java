/*
 * Picks the binding class for an inflated layout of this app. A layout resource id is first turned
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, and that number selects a switch
 * case. The root view's tag is then checked against the expected string before the matching
 * BindingImpl is built. getLayoutId runs the other way, from a tag string to a layout resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name
 * through InnerBrLookup. All tables are static and filled once in static initializers, so an
 * instance carries no state of its own.
 */
package com.zenbevia.gk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.databinding.AccountManagerActivityBindingImpl;
import com.zenbevia.gk.databinding.BookSetActivityBindingImpl;
import com.zenbevia.gk.databinding.CancelAccountActivityBindingImpl;
import com.zenbevia.gk.databinding.CancelAccountCodeActivityBindingImpl;
import com.zenbevia.gk.databinding.CreatReportActivityBindingImpl;
import com.zenbevia.gk.databinding.DepartFragmentBindingImpl;
import com.zenbevia.gk.databinding.ExecuteActivityBindingImpl;
import com.zenbevia.gk.databinding.GiveOutActivityBindingImpl;
import com.zenbevia.gk.databinding.HomeFragmentBindingImpl;
import com.zenbevia.gk.databinding.ManagementReportActivityBindingImpl;
import com.zenbevia.gk.databinding.ManagementTaskActivityBindingImpl;
import com.zenbevia.gk.databinding.MoreToolsActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemBookActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemDepartFragmentBindingImpl;
import com.zenbevia.gk.databinding.ProblemLandscapeActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemPreviewActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemPreviewLandscapeActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemTypeFragmentBindingImpl;
import com.zenbevia.gk.databinding.RecemFragmentBindingImpl;
import com.zenbevia.gk.databinding.ReportConditionActivityBindingImpl;
import com.zenbevia.gk.databinding.SelectHomeToolActivityBindingImpl;
import com.zenbevia.gk.databinding.SelectTemplateFragmentBindingImpl;
import com.zenbevia.gk.databinding.SelectToolActivityBindingImpl;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBindingImpl;
import com.zenbevia.gk.databinding.StatisticalPeriodActivityBindingImpl;
import com.zenbevia.gk.databinding.StatisticalRulesFragmentBindingImpl;
import com.zenbevia.gk.databinding.SupervisorActivityBindingImpl;
import com.zenbevia.gk.databinding.TableChindFragmentBindingImpl;
import com.zenbevia.gk.databinding.TableFragmentBindingImpl;
import com.zenbevia.gk.databinding.TheCournFragmentBindingImpl;
import com.zenbevia.gk.databinding.UnitCompleteActivityBindingImpl;
import com.zenbevia.gk.databinding.UnitDetailActivityBindingImpl;
import com.zenbevia.gk.databinding.WorkSettingActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means changing five places together: an import, a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case, and an InnerLayoutIdLookup entry. If any one is
 * missed, one of the lookup directions silently misses that layout or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 33, one per layout. They must stay positive, because
   * SparseIntArray.get returns 0 for an absent key and getDataBinder reads 0 as "not one of ours".
   * They must also stay distinct, since Java rejects two switch cases with the same constant
   * value.
   */
  private static final int LAYOUT_ACCOUNTMANAGERACTIVITY = 1;

  private static final int LAYOUT_BOOKSETACTIVITY = 2;

  private static final int LAYOUT_CANCELACCOUNTACTIVITY = 3;

  private static final int LAYOUT_CANCELACCOUNTCODEACTIVITY = 4;

  private static final int LAYOUT_CREATREPORTACTIVITY = 5;

  private static final int LAYOUT_DEPARTFRAGMENT = 6;

  private static final int LAYOUT_EXECUTEACTIVITY = 7;

  private static final int LAYOUT_GIVEOUTACTIVITY = 8;

  private static final int LAYOUT_HOMEFRAGMENT = 9;

  private static final int LAYOUT_MANAGEMENTREPORTACTIVITY = 10;

  private static final int LAYOUT_MANAGEMENTTASKACTIVITY = 11;

  private static final int LAYOUT_MORETOOLSACTIVITY = 12;

  private static final int LAYOUT_PROBLEMBOOKACTIVITY = 13;

  private static final int LAYOUT_PROBLEMDEPARTFRAGMENT = 14;

  private static final int LAYOUT_PROBLEMLANDSCAPEACTIVITY = 15;

  private static final int LAYOUT_PROBLEMPREVIEWACTIVITY = 16;

  private static final int LAYOUT_PROBLEMPREVIEWLANDSCAPEACTIVITY = 17;

  private static final int LAYOUT_PROBLEMTYPEFRAGMENT = 18;

  private static final int LAYOUT_RECEMFRAGMENT = 19;

  private static final int LAYOUT_REPORTCONDITIONACTIVITY = 20;

  private static final int LAYOUT_SELECTHOMETOOLACTIVITY = 21;

  private static final int LAYOUT_SELECTTEMPLATEFRAGMENT = 22;

  private static final int LAYOUT_SELECTTOOLACTIVITY = 23;

  private static final int LAYOUT_SELECTEDMVVMACTIVITY = 24;

  private static final int LAYOUT_STATISTICALPERIODACTIVITY = 25;

  private static final int LAYOUT_STATISTICALRULESFRAGMENT = 26;

  private static final int LAYOUT_SUPERVISORACTIVITY = 27;

  private static final int LAYOUT_TABLECHINDFRAGMENT = 28;

  private static final int LAYOUT_TABLEFRAGMENT = 29;

  private static final int LAYOUT_THECOURNFRAGMENT = 30;

  private static final int LAYOUT_UNITCOMPLETEACTIVITY = 31;

  private static final int LAYOUT_UNITDETAILACTIVITY = 32;

  /**
   * This is the highest local id, and it equals both the layout count and the initial capacity
   * given to both lookup tables; SparseIntArray and HashMap still grow if more entries are added.
   */
  private static final int LAYOUT_WORKSETTINGACTIVITY = 33;

  /**
   * Maps R.layout resource ids, which are arbitrary ints, to the dense local ids, so that
   * getDataBinder can switch on compile-time constants instead of resource values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Runs once when the class is initialized. Each put pairs one layout with its constant, and
    // the keys are distinct resource ids, so no entry overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_manager_activity, LAYOUT_ACCOUNTMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_set_activity, LAYOUT_BOOKSETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancel_account_activity, LAYOUT_CANCELACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancel_account_code_activity, LAYOUT_CANCELACCOUNTCODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creat_report_activity, LAYOUT_CREATREPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.depart_fragment, LAYOUT_DEPARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.execute_activity, LAYOUT_EXECUTEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.give_out_activity, LAYOUT_GIVEOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.management_report_activity, LAYOUT_MANAGEMENTREPORTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.management_task_activity, LAYOUT_MANAGEMENTTASKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_tools_activity, LAYOUT_MORETOOLSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_book_activity, LAYOUT_PROBLEMBOOKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_depart_fragment, LAYOUT_PROBLEMDEPARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_landscape_activity, LAYOUT_PROBLEMLANDSCAPEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_preview_activity, LAYOUT_PROBLEMPREVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_preview_landscape_activity, LAYOUT_PROBLEMPREVIEWLANDSCAPEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_type_fragment, LAYOUT_PROBLEMTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recem_fragment, LAYOUT_RECEMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.report_condition_activity, LAYOUT_REPORTCONDITIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_home_tool_activity, LAYOUT_SELECTHOMETOOLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_template_fragment, LAYOUT_SELECTTEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_tool_activity, LAYOUT_SELECTTOOLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_mvvm_activity, LAYOUT_SELECTEDMVVMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistical_period_activity, LAYOUT_STATISTICALPERIODACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistical_rules_fragment, LAYOUT_STATISTICALRULESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.supervisor_activity, LAYOUT_SUPERVISORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_chind_fragment, LAYOUT_TABLECHINDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_fragment, LAYOUT_TABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.the_courn_fragment, LAYOUT_THECOURNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_complete_activity, LAYOUT_UNITCOMPLETEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_detail_activity, LAYOUT_UNITDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_setting_activity, LAYOUT_WORKSETTINGACTIVITY);
  }

  /**
   * Resolves a single root view: layoutId selects the case and the view's tag must confirm it. The
   * caller gets a new binding, an exception, or null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not registered above yields 0 here. For example, R.layout.home_fragment yields
    // 9, which is LAYOUT_HOMEFRAGMENT.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go further; anything else falls through to the final return null
    // without touching the view.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so views of unregistered layouts
      // never need a tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is a hard error, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with that layout's exact string, build its
      // BindingImpl from the component and view, or otherwise throw. Trace for home_fragment:
      // local id 9 reaches LAYOUT_HOMEFRAGMENT, the tag "layout/home_fragment_0" matches, and a
      // HomeFragmentBindingImpl is returned. A tag of "layout/table_fragment_0" on that view
      // throws IllegalArgumentException instead.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTMANAGERACTIVITY: {
          // equals is called on the string literal because tag is an Object. A tag that is not a
          // String simply fails to match and ends in the exception below.
          if("layout/account_manager_activity_0".equals(tag)) {
            return new AccountManagerActivityBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, so a view inflated
          // from a different layout can be traced.
          throw new IllegalArgumentException("The tag for account_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKSETACTIVITY: {
          if("layout/book_set_activity_0".equals(tag)) {
            return new BookSetActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for book_set_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELACCOUNTACTIVITY: {
          if("layout/cancel_account_activity_0".equals(tag)) {
            return new CancelAccountActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cancel_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELACCOUNTCODEACTIVITY: {
          if("layout/cancel_account_code_activity_0".equals(tag)) {
            return new CancelAccountCodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cancel_account_code_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATREPORTACTIVITY: {
          if("layout/creat_report_activity_0".equals(tag)) {
            return new CreatReportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creat_report_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPARTFRAGMENT: {
          if("layout/depart_fragment_0".equals(tag)) {
            return new DepartFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for depart_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXECUTEACTIVITY: {
          if("layout/execute_activity_0".equals(tag)) {
            return new ExecuteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for execute_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GIVEOUTACTIVITY: {
          if("layout/give_out_activity_0".equals(tag)) {
            return new GiveOutActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for give_out_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MANAGEMENTREPORTACTIVITY: {
          if("layout/management_report_activity_0".equals(tag)) {
            return new ManagementReportActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for management_report_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MANAGEMENTTASKACTIVITY: {
          if("layout/management_task_activity_0".equals(tag)) {
            return new ManagementTaskActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for management_task_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MORETOOLSACTIVITY: {
          if("layout/more_tools_activity_0".equals(tag)) {
            return new MoreToolsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_tools_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMBOOKACTIVITY: {
          if("layout/problem_book_activity_0".equals(tag)) {
            return new ProblemBookActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_book_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMDEPARTFRAGMENT: {
          if("layout/problem_depart_fragment_0".equals(tag)) {
            return new ProblemDepartFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_depart_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMLANDSCAPEACTIVITY: {
          if("layout/problem_landscape_activity_0".equals(tag)) {
            return new ProblemLandscapeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_landscape_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMPREVIEWACTIVITY: {
          if("layout/problem_preview_activity_0".equals(tag)) {
            return new ProblemPreviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_preview_activity is invalid. Received: " + tag);
        }
        // problem_preview_activity and problem_preview_landscape_activity are separate layouts
        // with separate local ids, tags and binding classes, so each has its own case.
        case  LAYOUT_PROBLEMPREVIEWLANDSCAPEACTIVITY: {
          if("layout/problem_preview_landscape_activity_0".equals(tag)) {
            return new ProblemPreviewLandscapeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_preview_landscape_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMTYPEFRAGMENT: {
          if("layout/problem_type_fragment_0".equals(tag)) {
            return new ProblemTypeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_type_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEMFRAGMENT: {
          if("layout/recem_fragment_0".equals(tag)) {
            return new RecemFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recem_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTCONDITIONACTIVITY: {
          if("layout/report_condition_activity_0".equals(tag)) {
            return new ReportConditionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_condition_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTHOMETOOLACTIVITY: {
          if("layout/select_home_tool_activity_0".equals(tag)) {
            return new SelectHomeToolActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_home_tool_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTTEMPLATEFRAGMENT: {
          if("layout/select_template_fragment_0".equals(tag)) {
            return new SelectTemplateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_template_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTTOOLACTIVITY: {
          if("layout/select_tool_activity_0".equals(tag)) {
            return new SelectToolActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_tool_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDMVVMACTIVITY: {
          if("layout/selected_mvvm_activity_0".equals(tag)) {
            return new SelectedMvvmActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_mvvm_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALPERIODACTIVITY: {
          if("layout/statistical_period_activity_0".equals(tag)) {
            return new StatisticalPeriodActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_period_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALRULESFRAGMENT: {
          if("layout/statistical_rules_fragment_0".equals(tag)) {
            return new StatisticalRulesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_rules_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERVISORACTIVITY: {
          if("layout/supervisor_activity_0".equals(tag)) {
            return new SupervisorActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for supervisor_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLECHINDFRAGMENT: {
          if("layout/table_chind_fragment_0".equals(tag)) {
            return new TableChindFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_chind_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEFRAGMENT: {
          if("layout/table_fragment_0".equals(tag)) {
            return new TableFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_THECOURNFRAGMENT: {
          if("layout/the_courn_fragment_0".equals(tag)) {
            return new TheCournFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for the_courn_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITCOMPLETEACTIVITY: {
          if("layout/unit_complete_activity_0".equals(tag)) {
            return new UnitCompleteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unit_complete_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITDETAILACTIVITY: {
          if("layout/unit_detail_activity_0".equals(tag)) {
            return new UnitDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unit_detail_activity is invalid. Received: " + tag);
        }
        // This is the last case. A new layout's case must use the same constant that
        // INTERNAL_LAYOUT_ID_LOOKUP maps it to, or the switch reaches the wrong binding or none.
        case  LAYOUT_WORKSETTINGACTIVITY: {
          if("layout/work_setting_activity_0".equals(tag)) {
            return new WorkSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for work_setting_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local id from 1
    // to 33 has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Overload for layouts handed over as an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload, and only the first view's tag is examined.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As with a single view, a registered layout whose first view has no tag throws.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for all inputs and
    // never builds a binding from an array.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id, the reverse of the tag checks in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers see a single "no layout"
    // result.
    if (tag == null) {
      return 0;
    }
    // The tag is looked up by exact string. "layout/home_fragment_0" gives R.layout.home_fragment,
    // while "layout/home_fragment_1" or any other unlisted string gives null and therefore 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only when it is non-null, so a miss returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable by its id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unregistered id, so only ids 0 and 1 get names and every
    // other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of libraries this module depends on.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on each call, sized for its two entries; callers may change it without
    // affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the groupedadapter library; it appears in the list after the base adapters mapper,
    // in the order of the adds.
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java initializes it and runs its static block only on first access from
   * convertBrIdToString, so the table is built lazily and exactly once.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by binding variable id; a capacity of 2 matches its two entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids 0 and 1 are the only ones convertBrIdToString can turn into a name.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * A second lazily initialized holder. It loads on the first getLayoutId call with a non-null
   * tag, because a null tag returns before this class is touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Every key here is the exact string that one switch case in getDataBinder compares against,
     * so a tag changed in one place must be changed in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each put maps a tag to its R.layout id. The keys are distinct strings, so no later put
      // replaces an earlier one.
      sKeys.put("layout/account_manager_activity_0", R.layout.account_manager_activity);
      sKeys.put("layout/book_set_activity_0", R.layout.book_set_activity);
      sKeys.put("layout/cancel_account_activity_0", R.layout.cancel_account_activity);
      sKeys.put("layout/cancel_account_code_activity_0", R.layout.cancel_account_code_activity);
      sKeys.put("layout/creat_report_activity_0", R.layout.creat_report_activity);
      sKeys.put("layout/depart_fragment_0", R.layout.depart_fragment);
      sKeys.put("layout/execute_activity_0", R.layout.execute_activity);
      sKeys.put("layout/give_out_activity_0", R.layout.give_out_activity);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/management_report_activity_0", R.layout.management_report_activity);
      sKeys.put("layout/management_task_activity_0", R.layout.management_task_activity);
      sKeys.put("layout/more_tools_activity_0", R.layout.more_tools_activity);
      sKeys.put("layout/problem_book_activity_0", R.layout.problem_book_activity);
      sKeys.put("layout/problem_depart_fragment_0", R.layout.problem_depart_fragment);
      sKeys.put("layout/problem_landscape_activity_0", R.layout.problem_landscape_activity);
      sKeys.put("layout/problem_preview_activity_0", R.layout.problem_preview_activity);
      sKeys.put("layout/problem_preview_landscape_activity_0", R.layout.problem_preview_landscape_activity);
      sKeys.put("layout/problem_type_fragment_0", R.layout.problem_type_fragment);
      sKeys.put("layout/recem_fragment_0", R.layout.recem_fragment);
      sKeys.put("layout/report_condition_activity_0", R.layout.report_condition_activity);
      sKeys.put("layout/select_home_tool_activity_0", R.layout.select_home_tool_activity);
      sKeys.put("layout/select_template_fragment_0", R.layout.select_template_fragment);
      sKeys.put("layout/select_tool_activity_0", R.layout.select_tool_activity);
      sKeys.put("layout/selected_mvvm_activity_0", R.layout.selected_mvvm_activity);
      sKeys.put("layout/statistical_period_activity_0", R.layout.statistical_period_activity);
      sKeys.put("layout/statistical_rules_fragment_0", R.layout.statistical_rules_fragment);
      sKeys.put("layout/supervisor_activity_0", R.layout.supervisor_activity);
      sKeys.put("layout/table_chind_fragment_0", R.layout.table_chind_fragment);
      sKeys.put("layout/table_fragment_0", R.layout.table_fragment);
      sKeys.put("layout/the_courn_fragment_0", R.layout.the_courn_fragment);
      sKeys.put("layout/unit_complete_activity_0", R.layout.unit_complete_activity);
      sKeys.put("layout/unit_detail_activity_0", R.layout.unit_detail_activity);
      // This is the last of 33 entries, matching the 33 local ids and the 33 switch cases one for
      // one.
      sKeys.put("layout/work_setting_activity_0", R.layout.work_setting_activity);
    }
  }
}
