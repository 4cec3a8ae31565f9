/*
 * Lets the user pick a maintenance company and then one of its vehicles, and submits that vehicle
 * to be bound or changed. The config arrives as JSON in the arguments or through the view model's
 * config LiveData. onResponse turns it into the company and vehicle lists. The two pickers update
 * mSelectedCompany and mSelectedIceVehicle, and each pick ends in setView. The confirm button maps
 * the chosen label back to a vehicle id and hands it to VehicleActions, whose success result goes
 * to the parent fragment.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.ice.kmg.ui.VehicleActions
import com.zenverio.goms.kmg.ice.kmg.ui.VehiclePopupHelper
import com.zenverio.goms.kmg.ice.viewmodel.IceConfigViewModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class IceVehicleFragment : BaseFragment<IceConfigViewModel>() {

    companion object {
        /**
         * Marks the fragment as bind mode and, when a config is given, stores it as JSON so
         * onViewCreated can skip loading it.
         */
        @JvmStatic
        fun newInstanceOfBindVehicle(configModel: IceConfigModel?): IceVehicleFragment {
            val fragment = IceVehicleFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("arg_bind_vehicle", true)
                if (configModel != null) {
                    putString("arg_config_model", JsonUtils.toJson(configModel))
                }
            }
            return fragment
        }

        /**
         * Sets no arguments at all, so initView reads the bind flag as false (change mode) and
         * onViewCreated falls back to loadIceConfig.
         */
        @JvmStatic
        fun newInstanceOfChangeVehicle(): IceVehicleFragment {
            val fragment = IceVehicleFragment()
            return fragment
        }
    }

    /**
     * Read once from the arguments in initView; it picks the label, whether cancel is shown, the
     * success text and which VehicleActions call is made.
     */
    private var mIsBindVehicle = false // false - 修改车型
    private lateinit var mViewModel: IceConfigViewModel
    /**
     * Companies the current user may choose from, refilled on every config response.
     */
    private val mCompanyList = ArrayList<IceConfigModel.CompanyModel>()
    /**
     * Every selectable vehicle across mCompanyList; getVehicleId searches this list, so a label
     * stays resolvable even after the company filter changes.
     */
    private val mAllEnableVehicleList = ArrayList<IceConfigModel.VehicleModel>()
    /**
     * Vehicles offered by the vehicle picker, narrowed to the chosen company by onSelectCompany.
     */
    private val mCurrentEnableVehicleList = ArrayList<IceConfigModel.VehicleModel>()
    /**
     * Holds the display label picked in the company popup, not a company object, and is compared
     * against cname.
     */
    private var mSelectedCompany: String? = null
    /**
     * Holds the getWholeVehicleNum label picked in the vehicle popup; it survives a new config
     * response because onResponse does not reset it.
     */
    private var mSelectedIceVehicle: String? = null

    override fun obtainViewModel(): IceConfigViewModel {
        // mViewModel is assigned only here, so this must have run before onViewCreated, or the
        // lateinit access there throws.
        mViewModel = ViewModelProviders.of(this).get(IceConfigViewModel::class.java)
        return mViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_ice_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so the bind flag, listeners and LiveData observers are all set up before any
        // config value is supplied.
        initView()

        val configModelJson = arguments?.getString("arg_config_model")
        if (configModelJson != null && configModelJson.isNotEmpty()) {
            // A config passed in by newInstanceOfBindVehicle is pushed straight into the LiveData,
            // so the observer in initView handles it like a loaded one.
            mViewModel.getConfigLiveData().setValue(JsonUtils.fromJson(configModelJson, IceConfigModel::class.java))
        } else {
            mViewModel.loadIceConfig(null, false)
        }
    }

    private fun initView() {
        // With no arguments, as from newInstanceOfChangeVehicle, this evaluates to false.
        mIsBindVehicle = arguments?.getBoolean("arg_bind_vehicle") ?: false
        view!!.findViewById<TextView>(ViewIds.tvLabel).text = if (mIsBindVehicle) getString(R.string.select_ice_vehicle) else getString(R.string.change_ice_vehicle)
        view!!.findViewById<AppCompatButton>(ViewIds.btnCancel).visibility = if (mIsBindVehicle) View.GONE else View.VISIBLE
        // refresh
        view!!.findViewById<MyPtrFrameLayout>(ViewIds.ptrFrameLayout).setPtrHandler(object : PtrHandler {
            // Pull-to-refresh is allowed only when the content layout can still be pulled down,
            // judged by the library's default check.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                val contentView = view!!.findViewById<LinearLayout>(ViewIds.llContent)
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, contentView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // The refresh indicator is stopped by the config or exception observers below, not
                // here.
                mViewModel.loadIceConfig(null, true)
            }
        })
        // 取消
        if (!mIsBindVehicle) {
            // Wired only in change mode; in bind mode the button is hidden above, and this handler
            // only acts when the parent is an IceTaskListFragment.
            val cancelButton = view!!.findViewById<AppCompatButton>(ViewIds.btnCancel)
            cancelButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val parentFragment = parentFragment
                    if (parentFragment is IceTaskListFragment) {
                        parentFragment.onChangeVehicleBack()
                    }
                }
            })
        }
        // 机务
        view!!.findViewById<TextView>(ViewIds.tvCompany).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Does nothing until a config response has filled mCompanyList.
                if (mCompanyList.isNotEmpty()) {
                    val companies = ArrayList<String>()
                    for (companyModel in mCompanyList) {
                        companies.add(FlightDisplayUtils.valueOrNoData(companyModel.cname))
                    }
                    VehiclePopupHelper().apply {
                        show(this@IceVehicleFragment.view!!.findViewById<TextView>(ViewIds.tvCompany), companies, mSelectedCompany ?: "", object : VehiclePopupHelper.ItemSelectListener {
                            override fun onItemSelected(index: Int) {
                                // The chosen index is into companies, which was built in the same
                                // order as mCompanyList, so the label matches that company's
                                // display name.
                                mSelectedCompany = companies[index]
                                onSelectCompany()
                            }
                        })
                    }
                }
            }
        })
        // 车型
        view!!.findViewById<TextView>(ViewIds.tvIceVehicle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // The vehicle picker needs a chosen company first; onResponse clears the company,
                // so after every refresh the user has to choose a company again.
                if (mSelectedCompany != null && mSelectedCompany!!.isNotEmpty()) {
                    if (mCurrentEnableVehicleList.isNotEmpty()) {
                        val vehicles = ArrayList<String>()
                        for (vehicle in mCurrentEnableVehicleList) {
                            // Labels are built from the whole vehicle number, and getVehicleId
                            // later maps such a label back to an id by the same method.
                            vehicles.add(vehicle.getWholeVehicleNum(context!!))
                        }
                        VehiclePopupHelper().apply {
                            show(this@IceVehicleFragment.view!!.findViewById<TextView>(ViewIds.tvIceVehicle), vehicles, mSelectedIceVehicle ?: "", object : VehiclePopupHelper.ItemSelectListener {
                                override fun onItemSelected(index: Int) {
                                    mSelectedIceVehicle = vehicles[index]
                                    onSelectVehicle()
                                }
                            })
                        }
                    } else {
                        // A company is chosen but has no vehicles, so the toast names that
                        // company.
                        Toast.makeText(context, getString(R.string.no_vehicle_for_select, mSelectedCompany ?: ""), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, R.string.please_select_air_crew_company, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // 加载设备配置
        mViewModel.getConfigLiveData().observe(viewLifecycleOwner, Observer {
            // Each config value, including null, rebuilds both lists before the refresh animation
            // is stopped.
            onResponse(it)
            // 停止刷新
            view!!.findViewById<MyPtrFrameLayout>(ViewIds.ptrFrameLayout).refreshComplete()
        })
        // On a load error only the refresh indicator is stopped; the current lists and selection
        // are kept.
        mViewModel.exception.observe(viewLifecycleOwner, Observer {
            // 停止刷新
            view!!.findViewById<MyPtrFrameLayout>(ViewIds.ptrFrameLayout).refreshComplete()
        })
        // 确定
        view!!.findViewById<AppCompatButton>(ViewIds.btnConfirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A vehicle label must be chosen; the id lookup can still return null, and null is
                // passed on as is.
                if (mSelectedIceVehicle != null && mSelectedIceVehicle!!.isNotEmpty()) {
                    val vehicleActionListener = object : VehicleActions.VehicleActionListener {
                        override fun onFailure(error: Throwable) {
                            Toast.makeText(context, ErrorHandler.getNetErrorMessage(context, error), Toast.LENGTH_LONG).show()
                        }

                        override fun onSuccess(result: String?) {
                            onBindVehicleSuccess(result)
                        }
                    }
                    // Both calls share one listener, so failure shows a network error toast and
                    // success goes through onBindVehicleSuccess in either mode.
                    if (mIsBindVehicle) {
                        VehicleActions().bindVehicle(activity as Activity, getVehicleId(), vehicleActionListener)
                    } else {
                        VehicleActions().changeVehicle(activity as Activity, getVehicleId(), vehicleActionListener)
                    }
                } else {
                    Toast.makeText(context, R.string.please_select_ice_vehicle, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Linear scan returning the id of the first vehicle whose whole number equals the chosen
     * label, or null if nothing matches or the list is empty.
     */
    private fun getVehicleId(): String? {
        var vehicleId: String? = null
        for (vehicleModel in mAllEnableVehicleList) {
            if (vehicleModel.getWholeVehicleNum(context!!) == mSelectedIceVehicle) {
                vehicleId = vehicleModel.id
                break
            }
        }
        return vehicleId
    }

    /**
     * The string from VehicleActions is passed on as the vehicle id, and the parent type decides
     * which callback receives it.
     */
    private fun onBindVehicleSuccess(vehicleId: String?) {
        Toast.makeText(context, if (mIsBindVehicle) R.string.bind_success else R.string.change_success, Toast.LENGTH_LONG).show()
        val parentFragment = parentFragment
        // Any other parent gets only the toast.
        if (parentFragment is IceTaskListFragment) {
            parentFragment.onChangeVehicleSuccess(vehicleId)
        } else if (parentFragment is KmgIceMainFragment) {
            parentFragment.onBindVehicleSuccess(vehicleId)
        }
    }

    /**
     * Rebuilds all lists from scratch; a null config leaves them empty, and setView still runs.
     */
    private fun onResponse(configModel: IceConfigModel?) {
        // clear
        mCompanyList.clear()
        mAllEnableVehicleList.clear()
        mCurrentEnableVehicleList.clear()
        // The company is reset but the vehicle label is not, so a previous vehicle choice stays on
        // screen.
        mSelectedCompany = null
        // add all
        if (configModel != null && configModel.isSpecialCompany()) {
            val companyList = configModel.jiwu_config
            if (companyList != null && companyList.isNotEmpty()) {
                mCompanyList.addAll(configModel.jiwu_config)
            }
            val companyModelList = configModel.jiwu_config
            if (companyModelList != null) {
                for (companyModel in companyModelList) {
                    val vehicleModels = companyModel.car_list
                    if (vehicleModels != null && vehicleModels.isNotEmpty()) {
                        mAllEnableVehicleList.addAll(companyModel.car_list)
                        mCurrentEnableVehicleList.addAll(companyModel.car_list)
                    }
                }
            }
        } else if (configModel != null) {
            // Otherwise only companies whose non-empty ename equals the user's role are kept.
            // Example: role "A" with companies of ename "A" and "B" keeps only the "A" company and
            // its cars.
            val companyModelList = configModel.jiwu_config
            if (companyModelList != null) {
                for (companyModel in companyModelList) {
                    if (companyModel.ename != null && companyModel.ename.isNotEmpty() && companyModel.ename == configModel.userinfo?.role) {
                        mCompanyList.add(companyModel)
                        val vehicleModels = companyModel.car_list
                        if (vehicleModels != null && vehicleModels.isNotEmpty()) {
                            mAllEnableVehicleList.addAll(companyModel.car_list)
                            mCurrentEnableVehicleList.addAll(companyModel.car_list)
                        }
                    }
                }
            }
        }
        // view
        setView()
    }

    /**
     * 选择机务公司
     */
    private fun onSelectCompany() {
        // 检查当前选中的车牌号 是否存在
        if (mSelectedIceVehicle != null && mSelectedIceVehicle!!.isNotEmpty()) {
            // Checks whether the chosen vehicle still belongs to the new company, by comparing car
            // numbers with the stored label.
            var currentIceExist = false
            for (company in mCompanyList) {
                if (company.cname == mSelectedCompany) {
                    if (company.car_list != null) {
                        for (car in company.car_list) {
                            if (car.number == mSelectedIceVehicle) {
                                currentIceExist = true
                            }
                        }
                    }
                }
            }
            // A vehicle outside the newly chosen company is cleared, so confirm cannot submit it.
            if (!currentIceExist) {
                mSelectedIceVehicle = null
            }
        }
        // 刷新车辆列表
        mCurrentEnableVehicleList.clear()
        // Every company whose cname matches contributes its cars, so two companies with the same
        // name show a merged list.
        for (company in mCompanyList) {
            if (company.cname == mSelectedCompany) {
                if (company.car_list != null && company.car_list.isNotEmpty()) {
                    mCurrentEnableVehicleList.addAll(company.car_list)
                }
            }
        }
        setView()
    }

    private fun onSelectVehicle() {
        setView()
    }

    /**
     * Writes both labels and shows each hint only while its selection is null or empty.
     */
    private fun setView() {
        // company
        view!!.findViewById<TextView>(ViewIds.tvCompany).text = mSelectedCompany ?: ""
        view!!.findViewById<TextView>(ViewIds.tvCompanyHint).visibility = if (mSelectedCompany != null && mSelectedCompany!!.isNotEmpty()) View.GONE else View.VISIBLE
        // vehicle
        view!!.findViewById<TextView>(ViewIds.tvIceVehicle).text = mSelectedIceVehicle ?: ""
        view!!.findViewById<TextView>(ViewIds.tvIceVehicleHint).visibility = if (mSelectedIceVehicle != null && mSelectedIceVehicle!!.isNotEmpty()) View.GONE else View.VISIBLE
    }

}
