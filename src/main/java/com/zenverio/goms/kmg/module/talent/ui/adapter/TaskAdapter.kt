package com.zenverio.goms.kmg.module.talent.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.databinding.TaskItemBinding
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel
import com.zenverio.goms.kmg.module.talent.ui.TaskDetailActivity
import com.zenverio.goms.kmg.talent.cache.TalentDataCache
import com.zenverio.goms.kmg.talent.task.viewmodel.TalentTaskViewModel
import com.zenverio.android.util.NumberUtils

/**
 * Task row of the pool and my-task lists. A tap opens the task detail for the list's type; in a
 * list whose tasks can still be taken, the action area takes the task through the view model.
 */
class TaskAdapter(private val myTask: Int, private val viewModel: TalentTaskViewModel) :
    ItemViewBinder<TaskModel, TaskAdapter.ViewHolder>() {

    class ViewHolder(val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = DataBindingUtil.inflate<TaskItemBinding>(inflater, R.layout.talent_item_task_list, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TaskModel) {
        val binding = holder.binding
        val context = holder.itemView.context
        binding.setTask(item)
        binding.executePendingBindings()
        binding.swipeLayout.close()
        binding.levelText.setTextColor(TalentDataCache.getInstance().getLevelColor(item.level, context))
        binding.priorityText.background = TalentDataCache.getInstance().getStatusBackground(item.task_status, context)
        binding.priorityText.text = TalentDataCache.getInstance().getTaskStatusText(item.task_status, context)

        // The row (talent_item_task_list) is a swipe layout: the task's texts (linearTaskItem, bound as actionsLayout)
        // lie over the take area (leftLayout with ivAcceptTask, bound as bodyFrame) that a swipe uncovers.
        binding.actionsLayout.setOnClickListener {
            context.startActivity(TaskDetailActivity.getIntent(context, item.task_id, item.user_task_id, myTask))
        }

        binding.bodyFrame.visibility = if (item.can_accepted) View.VISIBLE else View.GONE
        binding.bodyFrame.setOnClickListener {
            viewModel.assignTask(item.distribute_type, NumberUtils.toInteger(item.task_id), NumberUtils.toInteger(item.user_task_id))
        }
    }
}
